/*
 * Reads and writes rows of clientes.origenes_cliente, where each row is identified by idcliente,
 * idoficina and idoficinaorigen together. Each public database method opens its own connection
 * from persistencia for the injected server name, runs one statement, and closes the statement,
 * result set and connection in finally. Before running, most methods store the SQL with its values
 * filled in into lastQuery, which is logged on SQLException and readable through getLastQuery.
 * Failures are logged and become -1 or null instead of being thrown. edit calls find first and,
 * after updating, replaces lastQuery with a statement listing only the changed columns; the join
 * form of findBy builds one ModelMap per row by handing the same Join iterator from DAO to DAO
 * through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Origenes_clienteDao implements GenericDao<Origenes_cliente>{
    
	/**
	 * Supplies the connections; server is the name passed to connect, injected from the "Server13"
	 * binding.
	 */
	protected Persistencia persistencia;
	protected String server;
    /**
     * Text of the latest statement with values inlined; as an instance field it holds whatever the
     * last call on this object set.
     */
    protected String lastQuery="";
    
    /**
     * Default counting query used by getCount(cb); the two-argument getCount accepts any query
     * whose first column is the count.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_cliente";   
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.origenes_cliente";		
	/**
	 * Placeholders are idcliente, idoficina, idoficinaorigen in that order; find and remove bind
	 * in the same order.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idcliente = ? AND idoficina = ? AND idoficinaorigen = ? ";		
	/**
	 * No column list is given, so the six values bound in create must follow the table's column
	 * order: the three keys, then idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.origenes_cliente VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.origenes_cliente WHERE idcliente = ? AND idoficina = ? AND idoficinaorigen = ? ";
	/**
	 * Only the three non-key columns are set; the keys sit in the WHERE clause, so this statement
	 * cannot change a row's key.
	 */
	private static final String UPDATE = "UPDATE clientes.origenes_cliente SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ? AND idoficinaorigen = ?";

    @Inject
    public Origenes_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

	@Override
	public long create(Origenes_cliente o) {
        // Cleared so a failure before the query text is built logs an empty string rather than the
        // previous call's query.
        lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
        
        //Conexión
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
            // 1-based JDBC index advanced after every bind, so the order of the set calls decides
            // which placeholder receives which value.
            int i=1; 
            
            //Primary key
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaorigen());

            //Otros campos
            pp.setInt(i++, o.getIdpersonal() );
            // The java.util.Date is converted to java.sql.Date through its millisecond value; a
            // null fechamod is passed on as null, and horamod below is handled the same way with
            // java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so the logged text is available if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key; one inserted
            // row gives 1.
            long key = ps.executeUpdate();
            return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a logged SQLException; -1 cannot be confused with a row count.
		return -1;
	}

    @Override
    public int edit(Origenes_cliente obj){
        lastQuery="";
        // find uses its own connection and resets lastQuery too; its result is the stored row,
        // needed later to compute the changed columns. When no row matches or find fails, edit
        // returns -1 without running the update.
        Origenes_cliente original = find(obj);
        if(original != null){//Solo se edita si el registro existe
        	Origenes_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
    
            // Conexión
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1; 
    
                //Campos a actualizar y después la primary key
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdoficinaorigen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count of 0, meaning no row matched, also enters this branch; lastQuery
                // then holds only the changed columns, or "" when nothing differs. Example: stored
                // idpersonal 5, requested 7, dates equal, gives an UPDATE that sets only
                // idpersonal to 7 with the three keys in the WHERE clause.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Origenes_cliente o){
        lastQuery = "";
        PreparedStatement ps =null;
        ResultSet rs=null;

        //Conexión
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1; 
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaorigen());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows: 0 when no row has this key, -1 after a logged
            // SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

	@Override
	public Origenes_cliente find(Origenes_cliente o) {
        lastQuery = "";
    
        PreparedStatement ps = null;
        ResultSet rs = null;
    
        // Conexión
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1; 
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaorigen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a failed query both return null to the caller.
            if (!rs.next())
                return null;
            // A new object built from the row is returned; the argument only contributed its three
            // key values.
            o = getEntityFromRS(rs);// Obtenemos el registro guardado en BD
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no FROM text to run, so an empty list is returned; null
        // is kept for errors.
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
            
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        //Conexión
        Connection conn = persistencia.connect(server);
        try {
            // No criteria runs the join text alone; criteria with values gets " WHERE " inserted;
            // criteria without values is appended directly, so its text must supply its own
            // leading separator.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so the list must follow the order of the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else 
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes each row walk the joins from the first; passing
                // null as actual makes this DAO take the first Join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

    @Override
    public List<Origenes_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Origenes_cliente o = null; 
        List<Origenes_cliente> list = new ArrayList<>();
            
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        //Conexión
        Connection conn = persistencia.connect(server);
        try {
            // Same three query forms as the join version, with FIND_BY_BASE as the base text.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else 
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row becomes a new entity read by column name.
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Origenes_cliente> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with no WHERE clause; null still means an
        // SQL error.
        return findBy(null);
    }

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		//Conexión
		Connection conn = persistencia.connect(server);
		try {
			// Criteria are attached to the given query exactly as in findBy.
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else 
					lastQuery = query+cb.getPreparedCriteria();
			}else 
				lastQuery = query;
			rs = ps.executeQuery();
			// Only the first column of the first row is read; an empty result leaves 0, and an
			// SQLException returns -1.
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }	

    @Override
    public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
    
        // Conexión
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database server's clock, not the JVM's; lastQuery is left untouched and the
            // literal SQL is logged instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // java.sql.Timestamp extends java.util.Date, so the timestamp is returned as it is.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Origenes_cliente getEntityFromRS(ResultSet rs) throws SQLException{
        Origenes_cliente o = null;
        if(rs != null){
            o = new Origenes_cliente();
            //Primary key
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));

            //Otros campos
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Origenes_cliente o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Origenes_cliente();
            
            //Primary key
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdoficinaorigen(rs.getString(alias+".idoficinaorigen"));
            index++;

            //Otros campos
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            //Añadir relaciones del Join, se transforman como mapa también
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A Join without a DAO class cannot be mapped; when reached from findBy above,
                    // this exception is caught, logged and turns into a null list.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else 
                mc = new ModelMap(new HashMap<>());

            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose stored value differs from the requested one,
     * with the values inlined, for use as lastQuery after edit; keys are compared too and listed
     * if they differ.
     */
    private String getShortUpdate(Origenes_cliente before,Origenes_cliente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.origenes_cliente SET ";

        //Primary keys
        if(before.getIdcliente() != after.getIdcliente()){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }//if 
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }//if 
        if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
            temp+="idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }//if 

        //Otros campos
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }//if 
        // Stored fechamod present: compared with equals, so a null new value counts as a change.
        // Stored fechamod null: a change only if the new value is non-null; both null means
        // unchanged. horamod below follows the same rules.
        if(before.getFechamod() != null){
            if(!before.getFechamod().equals(after.getFechamod())){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }//if 
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }//if no son iguales
        }//else de 1°if
        if(before.getHoramod() != null){
            if(!before.getHoramod().equals(after.getHoramod())){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }//if 
        }else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }//if no son iguales
        }//else de 1°if

        // An unchanged prefix means no column differs, giving "". Otherwise the trailing ", " (two
        // characters) is cut and the WHERE clause uses the new keys. Example: idpersonal and
        // horamod changed gives two SET values plus three keys, five values in all.
        if(!temp.equals("UPDATE clientes.origenes_cliente SET ")){
            temp = temp.substring(0, temp.length()-2);//Se resta la ultima coma ", "
            //Parte del where para los Id 
            temp+=" WHERE idcliente = ? AND idoficina = ? AND idoficinaorigen = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            lista.add(after.getIdoficinaorigen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else 
            return "";
    }
}
