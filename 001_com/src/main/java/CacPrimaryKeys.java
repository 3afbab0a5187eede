/*
 * Command-line tool that loads the JDBC driver class by name, connects, and prints how many
 * milliseconds the connection took. It then prints the primary-key metadata for one table.
 * Arguments are, in order: URL suffix, user, password, schema and table name. A failure in either
 * phase prints the error and exits with status -1.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;

public class CacPrimaryKeys
{

  public static void main(String args[])
  {
    ResultSet rs = null;
    int i=0;
    int recordsFound=0;
    Connection con = null;
    String szValue = "";

    java.sql.DatabaseMetaData meta;

    try {
      Class.forName("com.ibm.cac.jdbc.Driver");

      Date dtConnStart = new Date();
			con= DriverManager.getConnection("jdbc:cac:"+args[0],args[1],args[2]);
      Date dtConnEnd = new Date();
      System.out.println("Connection time = "+(dtConnEnd.getTime() - dtConnStart.getTime()));
      System.out.println("\nSuccessfully Connected");
}

    catch (Exception e) {
      System.out.println(e);
      System.out.println("\nBad URL, try again!!!");
      System.exit(-1);
    }
    try
    {


			meta=con.getMetaData();
			rs=meta.getPrimaryKeys(null,args[3],args[4]);
			ResultSetMetaData md=rs.getMetaData();
			// Header row: one name per result column, taken from the result set's own metadata.
			for (i = 1; i <= md.getColumnCount(); i++){
				System.out.print(md.getColumnName(i) + "  ");
			}
			System.out.print("\n");
			while(rs.next())
			{
				recordsFound++;
				// JDBC getPrimaryKeys rows carry six columns, so 7-1 covers each of them; a null
				// value prints as "----".
				for (int j=1; j<=7-1;j++)
				{
					szValue=rs.getString(j);
					if (rs.wasNull()) {
						System.out.print("---- ");} else
						System.out.print(szValue+"  ");
				}
				System.out.println("");
			}

      }
      catch (Exception ssqe)
      {
          ssqe.printStackTrace();
          System.exit(-1);
      }
	}
}
