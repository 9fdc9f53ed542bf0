/*
 * Lazily creates one shared Dbutils whose constructor opens the xUtils database "hmt_db" at schema
 * version 28 and registers an upgrade listener that migrates older stored schemas step by step.
 * The listener walks a local version counter through a chain of version checks. At each step it
 * runs ALTER, DELETE, UPDATE or DROP statements and catches each DbException so later steps still
 * run. updateEntity and deleteOldMessageEntityTable are helpers called only from that listener.
 * Callers reach the shared DbManager through getInstance().getDM().
 */
package com.belviro.android.common.util;

import android.util.Log;

import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.CustomGroupDBUtils;
import com.belviro.android.mall.entity.ChangeAddresssEntity;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class Dbutils {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static Dbutils dbutils = null;

	/**
	 * The xUtils manager for "hmt_db"; assigned once by initDM and handed out by getDM.
	 */
	private DbManager dm = null;

    /**
     * Private so instances come only from getInstance; the database is opened here, when the
     * singleton is first built.
     */
    private Dbutils(){

        initDM();
    }

	/**
	 * Builds the instance only while the field is null, so the constructor, and with it initDM,
	 * runs just on the first call.
	 */
	public static Dbutils getInstance(){
		if(dbutils==null){
			dbutils = new Dbutils();
		}
		return dbutils;
	}

	/**
	 * Builds the DaoConfig and opens the database; the null check makes repeated calls reuse the
	 * existing manager. The listener must be set before x.getDb, because xUtils consults it while
	 * opening a database stored with an older version.
	 */
	private void initDM(){
		if (dm == null) {
			DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
			daoConfig.setDbName("hmt_db");//创建数据库的名称
			daoConfig.setDbVersion(28);//每次升级项目版本号
			daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {//数据库更新操作
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					// Mutable copy of oldVersion; each block that runs moves it forward so the
					// following checks see the schema as already migrated. Example: oldVersion 9
					// skips the blocks for 2 to 8. The "<= 9" block sets 10, the "<= 11" block
					// then runs and sets 12, and every later "<=" block runs in turn, because each
					// leaves the counter at or below the next threshold.
					int upgradeVersion = oldVersion;
					// Runs for any oldVersion up to 26 and leaves the counter unchanged;
					// updateEntity catches each failure, so the two statements are independent.
					if(upgradeVersion <=26){
						String alert = "ALTER TABLE UserHomeSettingdrop COLUMN 云币充值";
						updateEntity(db, alert);
						alert = "ALTER TABLE UserHomeSettingdrop COLUMN 充值";
						updateEntity(db, alert);
					}
					// The blocks for 2 through 5 use "==", so they chain only from an exact start.
					// Starting at 2 runs all four blocks and leaves 6. Starting at 3 enters at the
					// second block.
					if (upgradeVersion == 2) {
						// Each ALTER here has its own try, so a failure such as an already present
						// column skips only that statement.
						try {
							String sqlGroupChatPicHistroy = "ALTER TABLE GroupChatPicHistroy ADD COLUMN isGetNet TEXT";
							db.execNonQuery(sqlGroupChatPicHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String sqlPrivateChatPicHistroy = "ALTER TABLE PrivateChatPicHistroy ADD COLUMN isGetNet TEXT";
							db.execNonQuery(sqlPrivateChatPicHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						upgradeVersion = 3;
					}
					if(upgradeVersion==3){
						try {
							String sqlGroupChatPicHistroy = "ALTER TABLE CustomGroupMember ADD COLUMN groupMemNickName TEXT";
							db.execNonQuery(sqlGroupChatPicHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						upgradeVersion  = 4;
					}
					if(upgradeVersion==4){
						try {
							String sqlGroupChatPic = "ALTER TABLE GroupChatPicHistroy ADD COLUMN memberName TEXT";
							db.execNonQuery(sqlGroupChatPic);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String sqlGroupChatRedPackets = "ALTER TABLE GroupChatRedPackets ADD COLUMN memberName TEXT";
							db.execNonQuery(sqlGroupChatRedPackets);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String sqlGroupChatTextHistroy = "ALTER TABLE GroupChatTextHistroy ADD COLUMN memberName TEXT";
							db.execNonQuery(sqlGroupChatTextHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String sqlGroupChatAudioHistroy = "ALTER TABLE GroupChatAudioHistroy ADD COLUMN memberName TEXT";
							db.execNonQuery(sqlGroupChatAudioHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String sqlGroupChatEntityHistroy = "ALTER TABLE GroupChatEntityHistroy ADD COLUMN memberName TEXT";
							db.execNonQuery(sqlGroupChatEntityHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						upgradeVersion = 5;
					}

					if(upgradeVersion==5){
						try {
							String sqlGroupChatEntityHistroy = "ALTER TABLE ContactPersonFriend ADD COLUMN onLine TEXT";
							db.execNonQuery(sqlGroupChatEntityHistroy);
						} catch (Exception e) {
							e.printStackTrace();
						}
						upgradeVersion = 6;
					}

					// Reached only when oldVersion is below 2, because starts of 2 to 5 leave the
					// counter at 6 after the "==" chain; such a start then also passes the next
					// block, which runs the same delete again.
					if(upgradeVersion<=5){
						try {
							db.delete(ChangeAddresssEntity.class);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 6;
					}

					if(upgradeVersion<=6){
						try {
							db.delete(ChangeAddresssEntity.class);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 7;
					}

					// From here on every block uses "<=" and raises the counter, so once one runs,
					// all later ones run too.
					if(upgradeVersion <= 7){
						String addplatStr = "ALTER TABLE user ADD COLUMN platStr TEXT";
						try {
							db.execNonQuery(addplatStr);
						} catch (DbException e) {
							e.printStackTrace();
						}
						try {
							String addUid = "ALTER TABLE user ADD COLUMN uid TEXT";
							db.execNonQuery(addUid);
							Log.i("upgrate7","up");
						}catch (DbException e){
							e.printStackTrace();
							Log.i("upgrate7","up"+e.getMessage());
						}

						String sqlGroupChatEntityHistroy = "ALTER TABLE GroupMessageEntity ADD COLUMN ifAt TEXT";
						try {
							db.execNonQuery(sqlGroupChatEntityHistroy);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 8;
					}

					if(upgradeVersion <= 8){
						String addplatStr = "ALTER TABLE newUserEntity ADD COLUMN signature TEXT";
						try {
							db.execNonQuery(addplatStr);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 9;
					}

					if(upgradeVersion <= 9){
						String delOaLayer = "delete from  TeamOrganizational";
						String delOaUser = "delete from  OaUserEntity";
						// Both deletes share one try, so if the first throws, the second is
						// skipped.
						try {
							db.execNonQuery(delOaLayer);
							db.execNonQuery(delOaUser);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 10;
					}

					// No block handles 10 or 11 alone; starts of 10 and 11 enter here directly, as
					// does the counter of 10 left by the previous block.
					if(upgradeVersion <= 11){
						deleteOldMessageEntityTable(db);

						try{
							// Runs after the drops; a failure inside the drop helper is caught
							// there and does not prevent this update.
							String str="update IncreateVersionEntity set version=0 where type=1";
							db.execNonQuery(str);
						}catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 12;
					}

					if(upgradeVersion <= 12){
						try {
							String alert="ALTER TABLE NewestLocalMessageEntity ADD COLUMN atMarkName TEXT";
							db.execNonQuery(alert);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 13;
					}

					if(upgradeVersion<=13){
						try{
							String alert = "delete  from  VersionForGroupMemberEntity";
							db.execNonQuery(alert);
						}catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 14;
					}

					if(upgradeVersion<=14){
						try {
							String alert="ALTER TABLE DefenceBean ADD COLUMN userName TEXT";
							db.execNonQuery(alert);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 15;
					}

					// Starts of 15, 16 and 17 enter here, as does the counter of 15 left by the
					// previous block.
					if(upgradeVersion<=17){
						try {
							String alert = "delete  from  MallAddressHistory";
							db.execNonQuery(alert);
						}catch (DbException e) {
							e.printStackTrace();
						}

						upgradeVersion = 18;
					}

					if(upgradeVersion<=18){
						// Any exception, not only DbException, is discarded here, so the counter
						// still advances to 19.
						try{
							String str="update IncreateVersionEntity set version=1 where type=10";
							db.execNonQuery(str);
							str="update IncreateVersionEntity set version=1 where type=11";
							db.execNonQuery(str);
						}catch (Exception e){

						}
						upgradeVersion = 19;
					}

					if(upgradeVersion <= 19){
						// The four statements share one try: if an earlier one throws, the ones
						// after it are skipped in this upgrade.
						try {
							String alert="ALTER TABLE GroupChatRedPackets ADD COLUMN RED_STATE int";
							db.execNonQuery(alert);

							alert="ALTER TABLE PrivateChatRedPackets ADD COLUMN RED_STATE int";
							db.execNonQuery(alert);

							alert="ALTER TABLE newPrivateChatAudioHistroy ADD COLUMN isRead boolean";
							db.execNonQuery(alert);

							alert="ALTER TABLE newGroupChatAudioHistroy ADD COLUMN isRead boolean";
							db.execNonQuery(alert);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 20;
					}

					if(upgradeVersion <= 20){
						try {
							String alert="ALTER TABLE NewCustomGroupNotice ADD COLUMN relationId int";
							db.execNonQuery(alert);
						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 21;
					}

					if (upgradeVersion <= 21){
						try {
							String alert="ALTER TABLE MallAddressHistory ADD COLUMN level int";
							db.execNonQuery(alert);

							String alert1 = "ALTER TABLE ChciMaterial ADD COLUMN islast TEXT";
							db.execNonQuery(alert1);

							String str="update UserHomeSetting set name='云币充值' where name='充值'";
							db.execNonQuery(str);

						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 22;
					}

					if(upgradeVersion <=22 ){
						try {
							String alert="ALTER TABLE CircleEntity ADD COLUMN isIndex bit default 0";
							db.execNonQuery(alert);

							alert="ALTER TABLE LinksCircleEntity ADD COLUMN isIndex bit default 0";
							db.execNonQuery(alert);

							alert="ALTER TABLE PicCircleEntity ADD COLUMN isIndex bit default 0";
							db.execNonQuery(alert);

							alert="ALTER TABLE TextCircleEntity ADD COLUMN isIndex bit default 0";
							db.execNonQuery(alert);

							alert="ALTER TABLE VideoCircleEntity ADD COLUMN isIndex bit default 0";
							db.execNonQuery(alert);


						} catch (DbException e) {
							e.printStackTrace();
						}
						upgradeVersion = 23;
					}

					if(upgradeVersion <=23 ){
						try {
							// The ALTER runs only if the entity's table exists, so a database that
							// never created it does not throw here.
							TableEntity<HmtChatBgDto> table = db.getTable(HmtChatBgDto.class);
							boolean exist = table.tableIsExist();
							if(exist){
								String alert="ALTER TABLE HmtChatBgDto ADD COLUMN customResizeLocalUrl TEXT";
								db.execNonQuery(alert);
							}
						}catch(DbException e) {
							Log.e("database error:",""+e.getMessage());
							e.printStackTrace();
						}

						upgradeVersion = 24;
					}

					if(upgradeVersion <= 24){
						try{
							// The ALTERs and the insertPinyin call run only when this entity's
							// table exists, and insertPinyin comes after the four columns are
							// added. A DbException anywhere before the circle statements skips the
							// rest of this try block. The circle statements themselves, sent
							// through updateEntity, catch their own failures.
							TableEntity<ContactPersonFriend> table = db.getTable(ContactPersonFriend.class);
							boolean exist1 = table.tableIsExist();
							if(exist1){
								String alert="ALTER TABLE newContactPersonFriend ADD COLUMN marknameFirstLetter TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE newContactPersonFriend ADD COLUMN marknameFirstLetterLength TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE newContactPersonFriend ADD COLUMN marknamePingYin TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE newContactPersonFriend ADD COLUMN marknamePingYinLength TEXT";
								db.execNonQuery(alert);
								ContactPersonFriendUtils.insertPinyin();
							}
							TableEntity<CustomGroupEntivity> table2 = db.getTable(CustomGroupEntivity.class);
							boolean exist2 = table2.tableIsExist();
							if(exist2){
								String alert="ALTER TABLE CustomGroup ADD COLUMN marknameFirstLetter TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE CustomGroup ADD COLUMN marknameFirstLetterLength TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE CustomGroup ADD COLUMN marknamePingYin TEXT";
								db.execNonQuery(alert);
								alert="ALTER TABLE CustomGroup ADD COLUMN marknamePingYinLength TEXT";
								db.execNonQuery(alert);
								CustomGroupDBUtils.insertPinyin();
							}

							TableEntity<NewestLocalMessageEntity> localMessageEntityTableEntity = db.getTable(NewestLocalMessageEntity.class);
							if (localMessageEntityTableEntity.tableIsExist()) {
								String alert = "ALTER TABLE NewestLocalMessageEntity ADD COLUMN whetherTop boolean";
								db.execNonQuery(alert);

								alert="ALTER TABLE NewestLocalMessageEntity ADD COLUMN topTime long";
								db.execNonQuery(alert);
							}


							// Sent through updateEntity, so a failing statement does not stop the
							// others.
							String alert="ALTER TABLE CirclesEntity ADD COLUMN circleSourceId TEXT";
							updateEntity(db, alert);

							alert="ALTER TABLE LinksCirclesEntity ADD COLUMN circleSourceId TEXT";
							updateEntity(db, alert);

							alert="ALTER TABLE PicCirclesEntity ADD COLUMN circleSourceId TEXT";
							updateEntity(db, alert);

							alert="ALTER TABLE TextCirclesEntity ADD COLUMN circleSourceId TEXT";
							updateEntity(db, alert);

							alert="ALTER TABLE VideoCirclesEntity ADD COLUMN circleSourceId TEXT";
							updateEntity(db, alert);
						}catch (DbException e) {
							Log.e("database error:",""+e.getMessage());
							e.printStackTrace();
						}
						upgradeVersion = 25;
					}

					if(upgradeVersion <= 25){
						String alert="ALTER TABLE CirclesEntity ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE LinksCirclesEntity ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE PicCirclesEntity ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE TextCirclesEntity ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE VideoCirclesEntity ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE CircleDraft ADD COLUMN promotionUrl TEXT";
						updateEntity(db, alert);

						upgradeVersion = 26;
					}

					// The test uses "<=" and does not set upgradeVersion afterwards, so it runs
					// whenever oldVersion is 27 or lower.
					if(upgradeVersion <= 27){
						String alert="ALTER TABLE GroupChatFileHistroy ADD COLUMN localFilePath TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE PrivateChatFileHistroy ADD COLUMN localFilePath TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE GroupChatPicHistroy ADD COLUMN local_path TEXT";
						updateEntity(db, alert);

						alert="ALTER TABLE PrivateChatPicHistroy ADD COLUMN local_path TEXT";
						updateEntity(db, alert);
					}
				}
			});
			// Opens or creates the database with the config above; an upgrade, when one is due,
			// runs during this call.
			dm = x.getDb(daoConfig);
		}
	}

	/**
	 * Executes one statement and prints any DbException, then returns normally so the caller's
	 * next step still runs. Each statement gets its own failure boundary.
	 */
	private void updateEntity(DbManager db, String alert) {
		try{
			db.execNonQuery(alert);
		}catch (DbException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Drops the eleven listed tables in order inside one try; the first drop that throws, for
	 * example on an absent table, skips every drop after it.
	 */
	private void deleteOldMessageEntityTable(DbManager db) {
		try {
			String drop1 = "drop table BaseMessageEntity";
			String drop2 = "drop table WorkNoticesEntity";
			String drop3 = "drop table I369MessageEntity";
			String drop4 = "drop table ValidateNoticeMessageEntity";
			String drop5 = "drop table OfficeAccountsEntity";
			String drop6 = "drop table GroupMessageEntity";
			String drop7 = "drop table RefundNoticeMessageEntity";
			String drop8 = "drop table NewsMessageEntity";
			String drop9 = "drop table PrivateMessageEntity";
			String drop10 = "drop table GroupNoticeMessageEntity";
			String drop11 = "drop table SystemNoticeMessageEntity";
			db.execNonQuery(drop1);
			db.execNonQuery(drop2);
			db.execNonQuery(drop3);
			db.execNonQuery(drop4);
			db.execNonQuery(drop5);
			db.execNonQuery(drop6);
			db.execNonQuery(drop7);
			db.execNonQuery(drop8);
			db.execNonQuery(drop9);
			db.execNonQuery(drop10);
			db.execNonQuery(drop11);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the manager opened during construction; obtain it through getInstance so initDM has
	 * run.
	 */
	public DbManager getDM(){
		return dm;
	}




}
