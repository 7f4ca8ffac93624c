/*
 * Supplies Turkish text for the MsgTemplate messages through public fields that hide the
 * template's same-named fields. A caller holding a MsgTemplate sees this text only after
 * localize() copies it over. getInstance() builds the single instance on first use, and later
 * calls return it.
 */
package com.mellerel.framework.util.language;

/**
 * Turkish messages (tr), one shared instance with the same field names as the other language
 * classes. spsdk_config, spUrlType, sStatisticsSdk and mAdSdkManager stay untranslated.
 */
public class TurkishMsg extends MsgTemplate {
	
	private static TurkishMsg msg = null;
	private TurkishMsg(){
	}
	
	/**
	 * localize() is not called here, so the template's own fields on the returned instance stay
	 * null until a caller runs it.
	 */
	public static TurkishMsg getInstance(){
		if(msg == null){
			msg = new TurkishMsg();
		}
		return msg;
	}
	/**
	 * localize() finds this field with getField by name. If it is renamed or made non-public,
	 * getField returns the template's own field instead, so the copy changes nothing and that
	 * message stays null.
	 */
	public String READ_SPSDK_CONFIG_FAILED = "spsdk_config okunamadı, değer boş";
	public String SHOW_LOGO_END_WITH_LOGO = "Açılış ekranı bitti. Bu platformda açılış ekranı var.";
	public String SHOW_LOGO_END_WITHOUT_LOGO = "Açılış ekranı bitti. Bu platformda açılış ekranı yok.";
	public String URL_TYPE_DIFF = "İki modülün başlatırken verdiği spUrlType farklı, lütfen kontrol edin.";
	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http isteği başarılı, ancak dönen veriden json oluşturulamadı. response=null.";
	public String HTTP_RETURN_NOT_JSON = "http isteği başarılı, ancak dönen veriden json oluşturulamadı.";
	public String HTTP_NOT_INIT = "http başlatılmadı";
	public String HTTP_ERROR = "http hatası";
	
	public String INIT_RESPONE_EMPTY_DATA = "Başlatma yanıtında data yok";
	public String INIT_LOGIN_AND_PAY_FAILED = "Giriş ve ödeme modüllerinin ikisi de başlatılamadı, başlatma büyük olasılıkla başarısız.";
	public String INIT_LOGIN_FAILED = "Giriş modülü başlatılamadı, ancak ödeme başarılı, başarılı sayılır.";
	public String LOGIN_INIT_FAILED = "Giriş modülü başlatılamadı.";
	public String PAY_INIT_FAILED = "Ödeme modülüne erişim yok.";
	
	public String INTERFACE_NOT_EXIST = "Bu arayüz bu platformda uygulanmamış.";
	
	public String STAT_INIT_END_BUT_NOT_OPEN = "İstatistik modülü başlatması bitti, istatistik modülü kapatılmış.";
	public String STAT_INIT_FAILED = "sStatisticsSdk boş, statisticsInit bitti";
	public String STAT_INIT_SUCCESS = "İstatistik modülü başarıyla başlatıldı.";
	
	
	public String AD_INIT_END_BUT_NOT_OPEN = "Reklam modülündeki tüm reklamların başlatması bitti, reklam modülü kapatılmış.";
	public String AD_INIT_FAILED = "mAdSdkManager boş, adInit bitti";
	public String AD_INIT_SUCCESS = "Reklam modülündeki tüm reklamların başlatması bitti.";
}
