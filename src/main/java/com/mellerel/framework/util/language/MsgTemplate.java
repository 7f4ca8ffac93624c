package com.mellerel.framework.util.language;

import java.lang.reflect.Field;

/**
 * The messages every caller reads. Each language class re-declares these fields with its own
 * text, which hides them from a caller holding a MsgTemplate; localize() copies the language's
 * values into the fields here, so LanguageManager.get() hands out the chosen language.
 */
public class MsgTemplate {

	public String READ_SPSDK_CONFIG_FAILED;
	public String SHOW_LOGO_END_WITH_LOGO;
	public String SHOW_LOGO_END_WITHOUT_LOGO;
	public String URL_TYPE_DIFF;
	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE;
	public String HTTP_RETURN_NOT_JSON;
	public String HTTP_NOT_INIT;
	public String HTTP_ERROR;

	public String INIT_RESPONE_EMPTY_DATA;
	public String INIT_LOGIN_AND_PAY_FAILED;
	public String INIT_LOGIN_FAILED;
	public String LOGIN_INIT_FAILED;
	public String PAY_INIT_FAILED;

	public String INTERFACE_NOT_EXIST;

	public String STAT_INIT_END_BUT_NOT_OPEN;
	public String STAT_INIT_FAILED;
	public String STAT_INIT_SUCCESS;

	public String AD_INIT_END_BUT_NOT_OPEN;
	public String AD_INIT_FAILED;
	public String AD_INIT_SUCCESS;

	/**
	 * Copies the same-named fields of the language class into this class's fields.
	 */
	public MsgTemplate localize() {
		for (Field field : MsgTemplate.class.getDeclaredFields()) {
			try {
				field.set(this, getClass().getField(field.getName()).get(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}
}
