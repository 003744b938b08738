/*
 * Reads and writes rows of camiones.entradas_remolqueshistorico over JDBC, keyed by the pair
 * identradas_remolqueshistorico plus idoficinainserta. Each public operation opens its own
 * connection from the injected Persistencia for the configured server and binds parameters in a
 * fixed column order. It records the rendered SQL in lastQuery and closes the result set,
 * statement and connection in finally. Failures are logged with that SQL and returned as -1 or
 * null rather than thrown. edit calls find first to load the stored row, and findBy with a
 * JoinBuilder chains getMapFromRS across the DAOs of each joined table.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Entradas_remolqueshistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Entradas_remolqueshistoricoDao implements GenericDao<Entradas_remolqueshistorico>{

    /**
     * Source of connections; every method asks it for a new one with server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; injected under the name Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement, used as the log text on failure. It is reset to
     * empty at the start of most methods and is per-instance state, so each call overwrites what
     * the previous one left.
     */
    protected String lastQuery = "";

    //Definicion de Queries
    private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM camiones.entradas_remolqueshistorico";
    /**
     * Base select; findBy(cb) appends either " WHERE " plus the criteria or the bare criteria
     * text.
     */
    private static final String FIND_BY_BASE = 
			"SELECT * FROM camiones.entradas_remolqueshistorico";
    /**
     * Lookup by the composite key: the long id first, then the inserting office.
     */
    private static final String FIND_BY_ID = 
			"SELECT * FROM camiones.entradas_remolqueshistorico WHERE identradas_remolqueshistorico = ? AND idoficinainserta = ? ";
    /**
     * Positional insert with no column list, so the 11 values bound in create must follow the
     * table's column order exactly.
     */
    private static final String INSERT = 
			"INSERT INTO camiones.entradas_remolqueshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = 
			"DELETE FROM camiones.entradas_remolqueshistorico WHERE identradas_remolqueshistorico = ? AND idoficinainserta = ? ";
    /**
     * Nine SET values followed by the two key values; edit binds them in this same order, so
     * changing one means changing both.
     */
    private static final String UPDATE = 
			"UPDATE camiones.entradas_remolqueshistorico SET idoficina = ?, idremolque = ?, unidad = ?, idestatusremolque = ?, idcliente = ?, idoficinacliente = ?, fechamod = ?, horamod = ?, idsistema = ? WHERE identradas_remolqueshistorico = ? AND idoficinainserta = ?";

    
    
    
    @Inject
    public Entradas_remolqueshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Binds all 11 fields in table order and runs the insert. Returns the executeUpdate row count
     * (1 for one inserted row), not a generated key; on SQLException it logs and falls through to
     * -1. A null fechamod or horamod is bound as null; other values are converted to java.sql.Date
     * and Time from their millisecond value.
     */
    @Override
    public long create(Entradas_remolqueshistorico o) {
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setLong(i++, o.getIdentradas_remolqueshistorico());
			pp.setString(i++, o.getIdoficinainserta());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getIdestatusremolque());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Loads the stored row through find using obj's key; when none exists, no update runs and -1
     * is returned. Returns the updated row count on success, -1 on SQLException.
     */
    @Override
    public int edit(Entradas_remolqueshistorico obj) {
		lastQuery = "";
	// find overwrites lastQuery with its own select, so the assignments below replace it again.
	Entradas_remolqueshistorico original = this.find(obj);
        if (original != null) {
            Entradas_remolqueshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
		int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getIdestatusremolque());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdsistema());
			// Key values go last to match the WHERE of UPDATE; this statement never changes the
			// key itself.
			pp.setLong(i++, o.getIdentradas_remolqueshistorico());
			pp.setString(i++, o.getIdoficinainserta());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery becomes the short update built from the differences
                // between the stored row and obj, or an empty string when nothing differs.
                if (key >= 0){
                	lastQuery = getShortUpdate(original,o);
                }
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

    /**
     * Deletes by the composite key only; the other fields of o are ignored. Returns the rows
     * deleted, so 0 when no row matches, and -1 on SQLException.
     */
    @Override
    public int remove(Entradas_remolqueshistorico o) {
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setLong(i++, o.getIdentradas_remolqueshistorico());
			pp.setString(i++, o.getIdoficinainserta());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * Only the two key fields of o are read. A hit returns a new object built from the row, not o
     * itself; no row and SQLException both return null, so callers cannot tell the two apart.
     */
    @Override
    public Entradas_remolqueshistorico find(Entradas_remolqueshistorico o) {
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setLong(i++, o.getIdentradas_remolqueshistorico());
			pp.setString(i++, o.getIdoficinainserta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used; with the composite key at most one is expected.
            if(rs.next()) {
                o =getEntityFromRS(rs);
            return o;
            }
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
    	 	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
	
    /**
     * Runs the select text produced by the JoinBuilder, optionally with criteria, and maps each
     * row through getMapFromRS starting at the first join. A null jb gives an empty list without
     * touching the database. Any exception, including a missing DAO in the join chain, is logged
     * and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null) {
            return new ArrayList<>();
        }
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
                // When the criteria has bound values, " WHERE " is inserted before it; with no
                // values the criteria text is appended directly to the select.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, which must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
	            // The logged text uses " WHERE " whenever the values list is non-null, including
	            // when that list is empty.
	            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			} else {
	            lastQuery = jb.toString() + cb.getPreparedCriteria();
	        }
	    } else {
	        lastQuery = jb.toString();
	    }
		rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row walks the full join chain
                // from the first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	}

    /**
     * Same criteria handling as the join version, but against FIND_BY_BASE, with each row mapped
     * by getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Entradas_remolqueshistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Entradas_remolqueshistorico o = null;
        List<Entradas_remolqueshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
	            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			} else {
	            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
	        }
	    } else {
	        lastQuery = FIND_BY_BASE;
	    }
		    rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes null criteria, so the plain FIND_BY_BASE select runs unfiltered.
     */
    @Override
    public List<Entradas_remolqueshistorico> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs query with optional criteria and returns the first column of the first row. Example:
     * getCount(cb) with one bound value runs GET_COUNT + " WHERE " + the criteria and returns that
     * count. No row gives 0, and SQLException gives -1. query is executed verbatim, so callers
     * decide its full text.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
	            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			} else {
	            lastQuery = query + cb.getPreparedCriteria();
	        }
	    } else {
	        lastQuery = query;
	    }
		    rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts with GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria leaves GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Takes CURRENT_TIMESTAMP from the database, not the JVM clock, as a java.sql.Timestamp typed
     * as java.util.Date. Returns null on failure or when no row comes back, and leaves lastQuery
     * untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                o = rs.getTimestamp(1);
            return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
    	 	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column names, so it fits results of FIND_BY_BASE and
     * FIND_BY_ID; the cursor must already be on a row. Null numeric columns come back as 0 through
     * getInt and getLong, and a null rs gives null.
     */
    @Override
    public Entradas_remolqueshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Entradas_remolqueshistorico o = null;
         if(rs != null) {
            o = new Entradas_remolqueshistorico();
			o.setIdentradas_remolqueshistorico(rs.getLong("identradas_remolqueshistorico"));
			o.setIdoficinainserta(rs.getString("idoficinainserta"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setUnidad(rs.getInt("unidad"));
			o.setIdestatusremolque(rs.getInt("idestatusremolque"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdsistema(rs.getInt("idsistema"));
            return o;
        }
		return null;
    }
    
    /**
     * Builds one joined row recursively. The alias comes from actual, or on the first call, when
     * actual is null, from the next join in the iterator; columns are read as alias.column. If
     * another join remains, its DAO is fetched from the injector and called with that join as
     * actual, and the returned ModelMap gets this model under this alias; the last DAO in the
     * chain creates the empty map. Example: with joins a then b, this reads a.*, b's DAO reads b.*
     * and returns a map holding b, then a is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, 
                int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Entradas_remolqueshistorico o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Entradas_remolqueshistorico();
			// index goes up once per column, 11 in all, and is passed down to the next DAO; the
			// columns here are read by name, not by index.
			o.setIdentradas_remolqueshistorico(rs.getLong(alias + ".identradas_remolqueshistorico"));index++;
			o.setIdoficinainserta(rs.getString(alias + ".idoficinainserta"));index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));index++;
			o.setIdestatusremolque(rs.getInt(alias + ".idestatusremolque"));index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
			o.setIdsistema(rs.getInt(alias + ".idsistema"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails;
                    // findBy(cb, jb) catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares before and after field by field and lists only the changed columns, each bound to
     * the after value, then adds the key WHERE. Example: if only unidad changed from 3 to 5, the
     * result is "UPDATE camiones.entradas_remolqueshistorico SET unidad = ? WHERE
     * identradas_remolqueshistorico = ? AND idoficinainserta = ?" rendered with 5 and the two key
     * values. String fields are compared by calling equals on the before value.
     */
    private String getShortUpdate(Entradas_remolqueshistorico before, Entradas_remolqueshistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.entradas_remolqueshistorico SET ";
        if (before.getIdentradas_remolqueshistorico() !=  after.getIdentradas_remolqueshistorico()) {
            temp += "identradas_remolqueshistorico = ?, ";
            lista.add(after.getIdentradas_remolqueshistorico());
        }
        if (!before.getIdoficinainserta().equals(after.getIdoficinainserta())) {
            temp += "idoficinainserta = ?, ";
            lista.add(after.getIdoficinainserta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdremolque() !=  after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getUnidad() !=  after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdestatusremolque() !=  after.getIdestatusremolque()) {
            temp += "idestatusremolque = ?, ";
            lista.add(after.getIdestatusremolque());
        }
        if (before.getIdcliente() !=  after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // Dates take two branches: the first when before is non-null and differs by equals, the
        // second when exactly one side is null, which covers a null before with a set after.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdsistema() !=  after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        // An unchanged prefix means no column differed; in that case an empty string is returned
        // instead of an UPDATE.
        if (!temp.equals("UPDATE camiones.entradas_remolqueshistorico SET ")) {
            // Drops the trailing ", " left by the last SET entry before the WHERE is added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE identradas_remolqueshistorico = ? AND idoficinainserta = ?";
            lista.add(after.getIdentradas_remolqueshistorico());
            lista.add(after.getIdoficinainserta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
        return "";
	}
}
