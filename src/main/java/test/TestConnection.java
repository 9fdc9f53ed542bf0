/*
 * Logs in to a chat server as a fixed test user and prints each message passed to its message
 * handler. The nested Connection builds login data from the constructor's credentials plus the
 * shared address and port. It then hands itself, as the callback target, to the singleton client's
 * auto-reconnection setup, which drives its handlers.
 */
package test;

import cn.cimp.im.dto.ConnServerDTO;

import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.ConnectionService;

public class TestConnection {
	public final static String address="192.168.0.170";
	public final static Integer port=5576;
	private static class Connection  implements ConnectionService{
		private String ticketKey;
		public Connection(String userName,String password){
			// 登录信息
			ServerBasicData.UPBuilder builder = new ServerBasicData.UPBuilder();
			ServerBasicData serverBasicData=builder.userName(userName).password(password)
					.enumClient(EnumClient.ANDRIOD)
					.enumApp(EnumApp.HDYAPP).idleTimeSecond(2)
					.address(address)
					.port(port).build();
			SingleClient.INSTANCE.createAutoReconnectionClientServer(serverBasicData, this);
		}
		@Override
		public void loginException() {
		}
		@Override
		public void connectSuccess() {
		}
		@Override
		public void messageRecevied(Call msg) {
			// Only the first message's ticket key is kept; later messages never overwrite it.
			if(null==ticketKey){
				ticketKey=msg.getTicketKey();
			}
			System.out.println(msg);
		}
		@Override
		public ConnServerDTO getConnServerDTO() {
			return new ConnServerDTO(address,port);
		}
		@Override
		public String getLoginTicektKey() {
			return null;
		}
		@Override
		public void connectError() {
		}
	
	}
	public static void main(String[] args) {
		// The constructor alone starts the connection; main keeps no further reference to it.
		Connection conn=new Connection("118", "123456");
	}
}
