/*
 * Reads and writes rows of talones.historico_talones_comision over JDBC, with each row identified
 * by a ten-column composite key. Every public data method takes a fresh connection from
 * Persistencia for the injected server name, runs one prepared statement, maps the result, and
 * closes the result set, statement and connection in its finally block. Each of create, edit,
 * remove, find, both findBy variants and getCount resets lastQuery and then records the executed
 * SQL with its values inlined. SQL errors are logged and reported as -1 or null rather than
 * thrown. The join variant of findBy hands each row through a chain of DAOs taken from the
 * injector, and each DAO adds its own model to a shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Historico_talones_comision;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Historico_talones_comisionDao implements GenericDao<Historico_talones_comision>{
	/**
	 * Source of connections; each operation opens its own connection and closes it before
	 * returning.
	 */
	protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, so one instance always talks to the same database.
     */
    protected String server;
    /**
     * Per-instance record of the last statement; each operation overwrites it, so with concurrent
     * calls on one instance the last write wins.
     */
    protected String lastQuery = "";
    
    /**
     * Default counting query; getCount(cb) appends the criteria to it.
     */
    private static final String GET_COUNT  = "SELECT COUNT(*) FROM talones.historico_talones_comision";
    
    /**
     * Base select that findBy(cb) extends with criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.historico_talones_comision";
    
    /**
     * Matches on all ten key columns, including three doubles that must equal the stored values
     * exactly; the order of the placeholders is the order of the setters in find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.historico_talones_comision "
            + "WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ? ";
    
    /**
     * No column list is given, so the values follow the table's column order; the leading null
     * lets the database assign the id, and the 13 placeholders match the 13 setters in create.
     */
    private static final String INSERT = "INSERT INTO talones.historico_talones_comision VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE "
            + "FROM talones.historico_talones_comision "
            + "WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ? ";
    
    /**
     * Only four non-key columns are written; their four placeholders come before the ten key
     * placeholders, 14 in all, which is the order edit binds them.
     */
    private static final String UPDATE = "UPDATE talones.historico_talones_comision SET "
            + "idpersonalmod = ?, fechahoramod = ?, estatus = ?, aplica_comision = ? WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ?";
    
    @Inject
    public Historico_talones_comisionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Empty after an edit that changed no column; after an edit whose row was not found, it still
     * holds the find query.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Historico_talones_comision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            {//Setting all fields of insert prepareStatement
            	pp.setString(i++, o.getIdoficina());
            	pp.setInt(i++, o.getIdpuesto());
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setString(i++, o.getCla_talon());
            	pp.setDouble(i++, o.getPorcentaje());
            	pp.setInt(i++, o.getIdcomision_sucursales());
            	pp.setInt(i++, o.getTp_dc());
            	pp.setDouble(i++, o.getImporteseguro());
            	pp.setDouble(i++, o.getDolar());
            	pp.setInt(i++, o.getIdpersonalmod());
            	// A null date binds SQL NULL; otherwise the milliseconds of the java.util.Date are
            	// carried into a Timestamp.
            	pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
            	pp.setInt(i++, o.getEstatus());
            	pp.setInt(i++, o.getAplica_comision());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count first, for example 1, and is replaced by the generated id only
            // when getGeneratedKeys yields a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
            	key = rs.getLong(1); //obtiene el insertID
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
        	DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Historico_talones_comision obj) {
        lastQuery = "";
        Historico_talones_comision original = find(obj);
        if(original != null) {
        	Historico_talones_comision o = obj;//Object with new values
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                //Setting the non-PK fields
                int i = 1;
                {//Setting all fields of update prepareStatement
                	pp.setInt(i++, o.getIdpersonalmod());
                	pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
                	pp.setInt(i++, o.getEstatus());
                	pp.setInt(i++, o.getAplica_comision());
                }
                //Setting the PK values at where clause
                {//Setting all PK fields of update prepareStatement
                    pp.setInt(i++, o.getIdhistorico_talon_comision());
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getIdpuesto());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getCla_talon());
                    pp.setDouble(i++, o.getPorcentaje());
                    pp.setInt(i++, o.getIdcomision_sucursales());
                    pp.setInt(i++, o.getTp_dc());
                    pp.setDouble(i++, o.getImporteseguro());
                    pp.setDouble(i++, o.getDolar());
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after any successful run
                // lastQuery becomes the diff statement, which is empty when nothing differs.
                if(key >= 0)
                	lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
            	DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
            }
        }else return -1;
    }

    @Override
    public int remove(Historico_talones_comision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //Setting PK values at where clause
            {//Setting all PK fields of delete prepareStatement
            	int i = 1;
                pp.setInt(i++, o.getIdhistorico_talon_comision());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpuesto());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getCla_talon());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getIdcomision_sucursales());
                pp.setInt(i++, o.getTp_dc());
                pp.setDouble(i++, o.getImporteseguro());
                pp.setDouble(i++, o.getDolar());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
        	DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    @Override
    public Historico_talones_comision find(Historico_talones_comision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //Setting PK values at where clause
            {//Setting all PK fields of find prepareStatement
            	int i = 1;
            	pp.setInt(i++, o.getIdhistorico_talon_comision());
            	pp.setString(i++, o.getIdoficina());
            	pp.setInt(i++, o.getIdpuesto());
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setString(i++, o.getCla_talon());
            	pp.setDouble(i++, o.getPorcentaje());
            	pp.setInt(i++, o.getIdcomision_sucursales());
            	pp.setInt(i++, o.getTp_dc());
            	pp.setDouble(i++, o.getImporteseguro());
            	pp.setDouble(i++, o.getDolar());
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getEntityFromRS reads the row the cursor now points to, so it must come after the
            // successful next() call.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
        	DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// WHERE is inserted only when the criteria carry values; otherwise the criteria text
			// is appended as it is, so it must begin with its own keyword or be empty.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order, so their order must match the placeholders
					// in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {//seteando valores, previo a la query
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator for each row makes every row start again from the first join,
				// and the column index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);//el valor inicial de index es 1
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}

	@Override
	public List<Historico_talones_comision> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Historico_talones_comision o = null;
		List<Historico_talones_comision> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {//seteando valores, previo a la query
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}

	@Override
	public List<Historico_talones_comision> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!= null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {//seteando valores, previo a la query
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
		    if (rs.next()) 
		    	rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    @Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
    
    @Override
    public int getCount(){
    	return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            while (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }
    
	@Override
	public Historico_talones_comision getEntityFromRS(ResultSet rs) throws SQLException {
		Historico_talones_comision o = null;
		if (rs != null) {
			o = new Historico_talones_comision();
			{//Obteniendo campo de tabla
            	o.setIdhistorico_talon_comision(rs.getInt("idhistorico_talon_comision"));
            	o.setIdoficina(rs.getString("idoficina"));
            	o.setIdpuesto(rs.getInt("idpuesto"));
            	o.setIdpersonal(rs.getInt("idpersonal"));
            	o.setCla_talon(rs.getString("cla_talon"));
            	o.setPorcentaje(rs.getDouble("porcentaje"));
            	o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
            	o.setTp_dc(rs.getInt("tp_dc"));
            	o.setImporteseguro(rs.getDouble("importeseguro"));
            	o.setDolar(rs.getDouble("dolar"));
            	o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            	o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            	o.setEstatus(rs.getInt("estatus"));
            	o.setAplica_comision(rs.getInt("aplica_comision"));
            }
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join j) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Historico_talones_comision o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(j != null){
				alias = j.getAlias(); //para 1er caso donde esta el objeto
			}else{
				if(join.hasNext()){
					Join join2 = join.next();
					alias = join2.getAlias(); //para caso donde viene un join con modelmap
				}
			}
			o = new Historico_talones_comision();//Creando objeto con mapeo de db
            {//Obteniendo campo de tabla
            	// Columns are read by the label alias.column, so the join SQL must expose each
            	// column under a label the driver can resolve this way.
            	o.setIdhistorico_talon_comision(rs.getInt(alias + "." +"idhistorico_talon_comision"));
            	// The index is not used for the reads here; after 14 increments, for example from
            	// 1 to 15, it is passed to the next DAO as its starting position.
            	index++;
            	o.setIdoficina(rs.getString(alias + "." +"idoficina"));
            	index++;
            	o.setIdpuesto(rs.getInt(alias + "." +"idpuesto"));
            	index++;
            	o.setIdpersonal(rs.getInt(alias + "." +"idpersonal"));
            	index++;
            	o.setCla_talon(rs.getString(alias + "." +"cla_talon"));
            	index++;
            	o.setPorcentaje(rs.getDouble(alias + "." +"porcentaje"));
            	index++;
            	o.setIdcomision_sucursales(rs.getInt(alias + "." +"idcomision_sucursales"));
            	index++;
            	o.setTp_dc(rs.getInt(alias + "." +"tp_dc"));
            	index++;
            	o.setImporteseguro(rs.getDouble(alias + "." +"importeseguro"));
            	index++;
            	o.setDolar(rs.getDouble(alias + "." +"dolar"));
            	index++;
            	o.setIdpersonalmod(rs.getInt(alias + "." +"idpersonalmod"));
            	index++;
            	o.setFechahoramod(rs.getTimestamp(alias + "." +"fechahoramod"));
            	index++;
            	o.setEstatus(rs.getInt(alias + "." +"estatus"));
            	index++;
            	o.setAplica_comision(rs.getInt(alias + "." +"aplica_comision"));
            	index++;
            }
			if(join.hasNext()){
				Join join2 = join.next();
				// This RuntimeException is caught by findBy(cb, jb), which then returns null.
				if(join2.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(join2.getDao());
				// Example with joins A then B: this DAO reads A, B's DAO receives index 15 and the
				// exhausted iterator, creates the map and adds B; control returns here, and A is
				// added.
				mc = dao.getMapFromRS(rs, index, join, join2);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a log-only UPDATE that lists just the columns whose values differ between before (the
	 * stored row) and after (the request), using after's values, then inlines them through
	 * DBUtils; it is never executed. Doubles are compared exactly, and before's idoficina and
	 * cla_talon must be non-null for equals to be called.
	 */
	private String getShortUpdate(Historico_talones_comision before, Historico_talones_comision after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.historico_talones_comision SET ";
        			if(before.getIdhistorico_talon_comision() != after.getIdhistorico_talon_comision() ){
        				temp += "idhistorico_talon_comision = ?, ";
        				lista.add(after.getIdhistorico_talon_comision());
        			}
        			if(!before.getIdoficina().equals(after.getIdoficina()) ){
        				temp += "idoficina = ?, ";
        				lista.add(after.getIdoficina());
        			}
        			if(before.getIdpuesto() != after.getIdpuesto() ){
        				temp += "idpuesto = ?, ";
        				lista.add(after.getIdpuesto());
        			}
        			if(before.getIdpersonal() != after.getIdpersonal() ){
        				temp += "idpersonal = ?, ";
        				lista.add(after.getIdpersonal());
        			}
        			if(!before.getCla_talon().equals(after.getCla_talon()) ){
        				temp += "cla_talon = ?, ";
        				lista.add(after.getCla_talon());
        			}
        			if(before.getPorcentaje() != after.getPorcentaje() ){
        				temp += "porcentaje = ?, ";
        				lista.add(after.getPorcentaje());
        			}
        			if(before.getIdcomision_sucursales() != after.getIdcomision_sucursales() ){
        				temp += "idcomision_sucursales = ?, ";
        				lista.add(after.getIdcomision_sucursales());
        			}
        			if(before.getTp_dc() != after.getTp_dc() ){
        				temp += "tp_dc = ?, ";
        				lista.add(after.getTp_dc());
        			}
        			if(before.getImporteseguro() != after.getImporteseguro() ){
        				temp += "importeseguro = ?, ";
        				lista.add(after.getImporteseguro());
        			}
        			if(before.getDolar() != after.getDolar() ){
        				temp += "dolar = ?, ";
        				lista.add(after.getDolar());
        			}
        			if(before.getIdpersonalmod() != after.getIdpersonalmod() ){
        				temp += "idpersonalmod = ?, ";
        				lista.add(after.getIdpersonalmod());
        			}
        			// Example: stored date set and new date null takes the first branch; stored
        			// date null and new date set fails the first test and takes the second; both
        			// null matches neither, so the column is left out.
        			if((before.getFechahoramod() != null) && (!before.getFechahoramod().equals(after.getFechahoramod())) ){
                    	temp += "fechahoramod = ?, ";
                    	lista.add(after.getFechahoramod());
                    }else if(before.getFechahoramod() != after.getFechahoramod() &&
                    		(before.getFechahoramod() == null || after.getFechahoramod() == null)){
            			temp += "fechahoramod = ?, ";
            			lista.add(after.getFechahoramod());
                    }
        			if(before.getEstatus() != after.getEstatus() ){
        				temp += "estatus = ?, ";
        				lista.add(after.getEstatus());
        			}
        			if(before.getAplica_comision() != after.getAplica_comision() ){
        				temp += "aplica_comision = ?, ";
        				lista.add(after.getAplica_comision());
        			}
        // Text equal to the bare prefix means no column differed, so "" is returned instead of a
        // statement.
        if(!temp.equals("UPDATE talones.historico_talones_comision SET ")){
        	//eliminando la ultima , sobrante
         	temp = temp.substring(0, temp.length() -2);
         	temp += " WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ?";
         	// Key values are added after the SET values so that the list order matches the
         	// placeholders before and after WHERE.
         	lista.add(after.getIdhistorico_talon_comision());
         	lista.add(after.getIdoficina());
         	lista.add(after.getIdpuesto());
         	lista.add(after.getIdpersonal());
         	lista.add(after.getCla_talon());
         	lista.add(after.getPorcentaje());
         	lista.add(after.getIdcomision_sucursales());
         	lista.add(after.getTp_dc());
         	lista.add(after.getImporteseguro());
         	lista.add(after.getDolar());
         	return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
	}
}
