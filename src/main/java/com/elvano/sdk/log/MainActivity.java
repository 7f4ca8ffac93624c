/*
 * A demo screen that drives the log collector. After LogCollector.init, its buttons throw an
 * uncaught exception, save an internal error, save a CMD record with extras, save 100 normal
 * records from a background thread, and show how many rows are waiting in the LogCollector
 * database.
 */
package com.elvano.sdk.log;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.util.LogUtils;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LogCollector.init(this);
		// Turns on LogUtils.e output, so the upload traces in LogHandler appear in the log.
		LogUtils.allowE = true;
		findViewById(R.id.exception).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unused")
				int i =0/0;
			}
		});
		findViewById(R.id.error).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogInfo logInfo = LogInfo.internalError();
				logInfo.setDescription("状态错误");
				LogCollector.save(logInfo);
			}
		});
		findViewById(R.id.custom).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CMD record, so sendData posts it to URL_CMD instead of the regional URL.
				LogInfo logInfo = LogInfo.cmd("ping");
				logInfo.setAccount("账号");
				logInfo.setRoleName("角色名");
				logInfo.setServer("服务器");
				logInfo.setDescription("创建角色");
				logInfo.setDetail("堆栈或者详细信息");
				logInfo.add("opId","testOpId");
				logInfo.add("opGameId","testOpGameId");
				LogCollector.save(logInfo);
			}
		});
		findViewById(R.id.times_100).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					// The body runs for i from 1 to 100, so the accounts are 账号1 to 账号100; rows
					// beyond saveLog's 100-row cap push out older ones.
					int i = 0;
					@Override
					public void run() {
						while (i++ < 100) {
							LogInfo logInfo = LogInfo.internalNormal("CreateRole");
							logInfo.setAccount("账号" + i);
							logInfo.setRoleName("角色名");
							logInfo.setServer("服务器");
							logInfo.setDescription("创建角色");
							logInfo.setDetail("堆栈或者详细信息");
							logInfo.add("opId", "testOpId");
							logInfo.add("opGameId", "testOpGameId");
							LogCollector.save(logInfo);
						}
					}
				}).start();
			}
		});
		findViewById(R.id.count).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the same database name that LogHandler uses, so the toast shows rows not
				// yet uploaded or discarded.
				DbUtils dbUtils = DbUtils.create(MainActivity.this, "LogCollector");
				try {
					long count = dbUtils.count(UploadInfo.class);
					Toast.makeText(MainActivity.this, count+"", Toast.LENGTH_SHORT).show();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
