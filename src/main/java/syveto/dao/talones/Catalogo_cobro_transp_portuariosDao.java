/*
 * JDBC data access for the table talones.catalogo_cobro_transp_portuarios, whose rows are
 * identified by a three-column key (catalog id, transportista id, unit-type id) and carry two
 * tariffs. Each statement method opens its own connection through persistencia.connect(server),
 * runs one prepared statement, and closes result set, statement and connection in finally.
 * Failures are logged and turned into -1 or null rather than thrown. lastQuery is instance state
 * that these methods overwrite with the rendered SQL, so concurrent calls on one instance
 * overwrite each other's text. The JoinBuilder variant of findBy hands each row to getMapFromRS,
 * which can pass it on to other DAOs to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_cobro_transp_portuarios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_cobro_transp_portuariosDao implements GenericDao< Catalogo_cobro_transp_portuarios>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement. It is set before execution, so a log entry after a
     * failure shows the statement that failed.
     */
    protected String lastQuery = "";
    
    /**
     * Base statement for getCount(cb); criteria text is appended to it there.
     */
    private final static String GET_COUNT =
    				"SELECT COUNT(*) FROM talones.catalogo_cobro_transp_portuarios";

    private final static String FIND_BY_BASE =  "SELECT * FROM talones.catalogo_cobro_transp_portuarios";
    /**
     * Bind order for the three placeholders is catalog id, transportista id, unit-type id. find,
     * remove and the WHERE part of UPDATE all follow this order.
     */
    private final static String FIND_BY_ID   =  	"SELECT * "
			+ "FROM talones.catalogo_cobro_transp_portuarios " + "WHERE idcatalogo_cobro_transp_portuarios = ? " + "AND idtransportistas_portuarias = ? " + "AND idtipounidad_transp_portuarias = ? ";
    /**
     * Positional VALUES, so the four placeholders follow the table's column order after the first
     * column. That first column is sent as null, and create reads its generated value back.
     */
    private final static String INSERT       =   "INSERT INTO talones.catalogo_cobro_transp_portuarios "
			+ "VALUES (null,?,?,?,?)";
    private final static String DELETE       =    "DELETE FROM talones.catalogo_cobro_transp_portuarios "
			+ "WHERE idcatalogo_cobro_transp_portuarios = ? " + "AND idtransportistas_portuarias = ? " + "AND idtipounidad_transp_portuarias = ? ";
    /**
     * Only the two tariffs are written. The key columns only select the row, so edit cannot move a
     * row to another key.
     */
    private final static String UPDATE       =    	"UPDATE talones.catalogo_cobro_transp_portuarios "
		    + "SET tarifa_estandar = ?, " + "tarifa_mp = ? " 
			+ "WHERE idcatalogo_cobro_transp_portuarios = ? " + "AND idtransportistas_portuarias = ? " + "AND idtipounidad_transp_portuarias = ?";
    
    @Inject
    public Catalogo_cobro_transp_portuariosDao(Persistencia persistencia, @Named("Server23") String server){
	this.persistencia = persistencia;
	this.server = server;
    }
    
    /**
     * Returns the text left by the most recent call on this instance. After a successful edit this
     * is the changed-columns form from getShortUpdate, not the full UPDATE.
     */
    public String getLastQuery(){
		return lastQuery;
    }
    
    @Override
    public long create(Catalogo_cobro_transp_portuarios o){
	
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try{
	    ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
		    pp.setInt( i++, o.getIdtransportistas_portuarias() );
		    pp.setInt( i++, o.getIdtipounidad_transp_portuarias() );
		    pp.setDouble( i++, o.getTarifa_estandar() );
		    pp.setDouble( i++, o.getTarifa_mp() );

	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
	    
	    // key first holds the affected-row count and is replaced below only if a generated key row
	    // exists.
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();

	    if (rs.next()){
		key = rs.getLong(1);
	    }
	    return key;

	}catch(SQLException ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}finally{
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }
    
    @Override
    public int edit(Catalogo_cobro_transp_portuarios obj){
	
	lastQuery = "";
	Catalogo_cobro_transp_portuarios original = find(obj);

	if (original != null){
	    Catalogo_cobro_transp_portuarios o = obj;

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try{
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);

		int i = 1;
			    // Tariffs are bound before the key because UPDATE lists SET before WHERE.
			    pp.setDouble( i++, o.getTarifa_estandar() );
			    pp.setDouble( i++, o.getTarifa_mp() );
					   pp.setInt( i++, o.getIdcatalogo_cobro_transp_portuarios() );
					   pp.setInt( i++, o.getIdtransportistas_portuarias() );
					   pp.setInt( i++, o.getIdtipounidad_transp_portuarias() );

		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
	    	int key = ps.executeUpdate();

				// On success lastQuery is replaced by getShortUpdate's text, which names only the
				// changed columns. For example, if tarifa_estandar goes from 100.0 to 120.0 and
				// tarifa_mp is unchanged, only tarifa_estandar appears. The text is "" when
				// nothing differs.
				if ( key >=0 ) {
		    lastQuery = getShortUpdate(original, o);
				}

		// Affected-row count. It is 0 if the row no longer matches when the UPDATE runs.
		return key;

	    }catch(SQLException ex){
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    }finally{
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }

	}else{
	    return -1;
	}
    }
    
    @Override
    public int remove(Catalogo_cobro_transp_portuarios o){
	
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try{
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
		   pp.setInt( i++, o.getIdcatalogo_cobro_transp_portuarios() );
		   pp.setInt( i++, o.getIdtransportistas_portuarias() );
		   pp.setInt( i++, o.getIdtipounidad_transp_portuarias() );

	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
	    int key = ps.executeUpdate();

	    return key;

	}catch(SQLException ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}finally{
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }
    
    @Override
    public Catalogo_cobro_transp_portuarios find(Catalogo_cobro_transp_portuarios o){
	
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try{
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
		   pp.setInt( i++, o.getIdcatalogo_cobro_transp_portuarios() );
		   pp.setInt( i++, o.getIdtransportistas_portuarias() );
		   pp.setInt( i++, o.getIdtipounidad_transp_portuarias() );

	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
	    rs = ps.executeQuery();

	    if (!rs.next()){
		return null;
	    }

	    o = getEntityFromRS(rs);

	    return o;

	}catch(SQLException ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	}finally{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				
				ps = conn.prepareStatement(jb.toString());
				
			} else {
				// " WHERE " is inserted only when there are bound values. Otherwise
				// getPreparedCriteria's text is appended directly after the join SQL.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					// This rendering inserts " WHERE " whenever the value list is non-null,
					// including an empty list. The logged text then differs from the prepared one.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {

				// Each row gets a fresh iterator over the join list, so the chain of DAOs restarts
				// at the first join. The first join's alias is used for this table.
				mm = this.getMapFromRS(rs, 1,jb.getJoinList().iterator(),	null);
				
				if(mm != null)
					list.add(mm);

			}

			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    @Override
    public List<Catalogo_cobro_transp_portuarios> findBy(CriteriaBuilder cb) {
    	
	    	lastQuery = "";
			Catalogo_cobro_transp_portuarios o = null;
	
			List<Catalogo_cobro_transp_portuarios> list = new ArrayList<Catalogo_cobro_transp_portuarios>();
	
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
	
			try {
			    if (cb == null) {
				    ps = conn.prepareStatement(FIND_BY_BASE);
			    } else {
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						    		+ cb.getPreparedCriteria());
					} else {
						    ps = conn.prepareStatement(FIND_BY_BASE
						    		+ cb.getPreparedCriteria());
					}
			    }
	
			    int i = 1;
				
			    if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
					    ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			    } else {
					lastQuery = FIND_BY_BASE;
			    }
	
			    rs = ps.executeQuery();
	
		
				while (rs.next()){
					o = this.getEntityFromRS(rs);
					if(o != null)
							list.add(o);
				}

			    return list;
			} catch (SQLException ex) {
			    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			    return null;
			} finally {
			    DBUtils.close(ps);
			    DBUtils.close(rs);
			    DBUtils.close(conn);
			}
	
    }
    
    @Override
    public List<Catalogo_cobro_transp_portuarios> findAll(){
	return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

    	lastQuery = "";
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	int rows = 0;
    	Connection conn = persistencia.connect(server);
    	
		try {
				if(cb == null){
					ps = conn.prepareStatement(query);
				}else{
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					}else
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}

				int i = 1;
				
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
								+ cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						lastQuery = query + cb.getPreparedCriteria();
					}
				} else {
						lastQuery = query;
				}
				
				rs = ps.executeQuery();
				
				if(rs.next())
						rows =  rs.getInt(1);
				
				return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
    
    @Override
    public int getCount(){
	return this.getCount(null);
    }
	
	@Override
	public Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if (!rs.next()){
			    return null;
			}

			Date o = rs.getTimestamp(1);

			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}
    
    @Override
    public Catalogo_cobro_transp_portuarios getEntityFromRS(ResultSet rs) throws SQLException{

	Catalogo_cobro_transp_portuarios o = null;

	if (rs != null){

	    o = new Catalogo_cobro_transp_portuarios();

			   
			   o.setIdcatalogo_cobro_transp_portuarios(rs.getInt("idcatalogo_cobro_transp_portuarios"));
			   
			   o.setIdtransportistas_portuarias(rs.getInt("idtransportistas_portuarias"));
			   
			   o.setIdtipounidad_transp_portuarias(rs.getInt("idtipounidad_transp_portuarias"));
			   
			   o.setTarifa_estandar(rs.getDouble("tarifa_estandar"));
			   
			   o.setTarifa_mp(rs.getDouble("tarifa_mp"));
	    return o;

	}else{
	    return null;
	}
    }

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Catalogo_cobro_transp_portuarios o = null;
		
		if ( rs != null && join != null ){
			
			String alias = null;
			
			if ( actual != null ){
				alias = actual.getAlias();
			}else{
				if ( join.hasNext() ){
					Join j = join.next();
					alias = j.getAlias();
				}	
			}
			
			o = new Catalogo_cobro_transp_portuarios();
			
			o.setIdcatalogo_cobro_transp_portuarios(rs.getInt(alias + ".idcatalogo_cobro_transp_portuarios"));
			   // index advances once per column read, five in all, and is passed on. Columns here
			   // are read by label, not by index.
			   index++;
			   o.setIdtransportistas_portuarias(rs.getInt(alias + ".idtransportistas_portuarias"));
			   index++;
			   o.setIdtipounidad_transp_portuarias(rs.getInt(alias + ".idtipounidad_transp_portuarias"));
			   index++;
			   o.setTarifa_estandar(rs.getDouble(alias + ".tarifa_estandar"));
			   index++;
			   o.setTarifa_mp(rs.getDouble(alias + ".tarifa_mp"));
			   index++;
			
			if ( join.hasNext() ){
				Join j = join.next();
				// A join without a DAO class stops the whole chain. findBy(cb, jb) catches the
				// exception and returns null.
				if ( j.getDao() == null )
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;

	}
    /**
     * Builds a rendered UPDATE naming only the fields whose values differ between before and
     * after, each bound to after's value. The key values from after go into the WHERE. It returns
     * "" when nothing differs. Doubles are compared with !=, so any difference, however small,
     * counts as a change.
     */
    private String getShortUpdate(Catalogo_cobro_transp_portuarios before,Catalogo_cobro_transp_portuarios after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.catalogo_cobro_transp_portuarios SET ";
		
		if (before.getIdcatalogo_cobro_transp_portuarios() != after.getIdcatalogo_cobro_transp_portuarios()) {
			temp += "idcatalogo_cobro_transp_portuarios = ?, ";
			lista.add(after.getIdcatalogo_cobro_transp_portuarios());
		}
		
		if (before.getIdtransportistas_portuarias() != after.getIdtransportistas_portuarias()) {
			temp += "idtransportistas_portuarias = ?, ";
			lista.add(after.getIdtransportistas_portuarias());
		}
		
		if (before.getIdtipounidad_transp_portuarias() != after.getIdtipounidad_transp_portuarias()) {
			temp += "idtipounidad_transp_portuarias = ?, ";
			lista.add(after.getIdtipounidad_transp_portuarias());
		}
		
		if (before.getTarifa_estandar() != after.getTarifa_estandar()) {
			temp += "tarifa_estandar = ?, ";
			lista.add(after.getTarifa_estandar());
		}
		
		if (before.getTarifa_mp() != after.getTarifa_mp()) {
			temp += "tarifa_mp = ?, ";
			lista.add(after.getTarifa_mp());
		}
		
		// The text still equals the untouched prefix only when no field differed.
		if (!temp
				.equals("UPDATE talones.catalogo_cobro_transp_portuarios SET ")) {
			// Drops the trailing ", " left by the last appended assignment.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp
					+ " WHERE idcatalogo_cobro_transp_portuarios = ? AND idtransportistas_portuarias = ? AND idtipounidad_transp_portuarias = ?";
			lista.add(after.getIdcatalogo_cobro_transp_portuarios());
		    lista.add(after.getIdtransportistas_portuarias());
			lista.add(after.getIdtipounidad_transp_portuarias());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
			
		}else
			return "";
}
}
