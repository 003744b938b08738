/*
 * Maps rows of the clientes.solicitudcredito_referencias table to Solicitudcredito_referencias
 * objects and back over JDBC, covering insert, update, delete, lookup by key, criteria searches,
 * joined searches and counts. Each database method opens its own connection through persistencia
 * for the injected server name, runs one prepared statement and closes the result set, statement
 * and connection in its finally block. Most methods reset lastQuery first and then store a
 * rendered text of the statement they run, so callers read getLastQuery right after a call; the
 * field is per-instance state, so the next call on the same instance replaces it. The public
 * methods catch SQL errors, log them with that text and return -1 or null. Rows are turned into
 * objects by getEntityFromRS for plain selects and by getMapFromRS for joined selects, where each
 * DAO in the join chain reads its own aliased columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_referencias;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Solicitudcredito_referenciasDao implements GenericDao<Solicitudcredito_referencias> {

    /**
     * Connection source; every method asks it for a new connection with connect(server) and closes
     * that connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement, used both for logging inside this class and for
     * callers through getLastQuery; getCurrentDate is the only database method that leaves it
     * untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_referencias";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_referencias";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsolicitudcredito_referencias = ? ";
    /**
     * The column list is omitted, so the 13 placeholders follow the table's column order after the
     * leading key column, which gets null so the database can assign it; create binds the fields
     * in that same order.
     */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_referencias "
    	+ "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_referencias "
    	+ "WHERE idsolicitudcredito_referencias = ? ";
    /**
     * Thirteen SET placeholders followed by the key as the 14th parameter; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_referencias SET "
    	+ "idsolicitudcredito = ?, nombreempresa = ?, nombrecontacto = ?, calle = ?, numero = ?, colonia = ?, "
    	+ "idciudad = ?, nombreciudad = ?, idestado = ?, tiemporelacion = ?, producto = ?, fechamod = ?, horamod = ? "
    	+ "WHERE idsolicitudcredito_referencias = ?";

    @Inject
    public Solicitudcredito_referenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }  

    /**
     * Inserts one row and returns the key read from the generated-keys result, for example 57 for
     * a newly assigned id 57; returns -1 when the insert throws SQLException.
     */
    public long create(Solicitudcredito_referencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the key the
            // database assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
	    
	    // The running index ties each setter to its placeholder, so reordering these lines would
	    // write values into the wrong columns.
	    int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setString(i++, o.getNombreempresa());
            pp.setString(i++, o.getNombrecontacto());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNumero());
            pp.setString(i++, o.getColonia());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getNombreciudad());
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getTiemporelacion());
            pp.setString(i++, o.getProducto());
			// The java.util.Date fields are converted to java.sql.Date and Time through their
			// millisecond value; a null field is passed on as null instead of being converted.
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
	    
	    // Rendered before execution so that the log call in the catch block can report the
	    // statement that failed.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // The affected-row count is kept in key only until a generated-key row replaces it.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
      
    /**
     * Updates the row whose key matches obj, but only after find confirms the row exists; when
     * find returns null, -1 comes back and no UPDATE runs. On success, the count of affected rows
     * is returned, and lastQuery holds only the columns that differ from the stored row.
     */
    public int edit(Solicitudcredito_referencias obj) {
        lastQuery = "";
        Solicitudcredito_referencias o;
        int key = -1;
        // find runs on its own connection and overwrites lastQuery, which is why lastQuery is set
        // again further down.
        Solicitudcredito_referencias original = find(obj);
        if (original != null) {
            o = obj;
        } else {
            return key;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

	    int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setString(i++, o.getNombreempresa());
            pp.setString(i++, o.getNombrecontacto());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNumero());
            pp.setString(i++, o.getColonia());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getNombreciudad());
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getTiemporelacion());
            pp.setString(i++, o.getProducto());
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
            // The key goes last to match the WHERE placeholder of UPDATE.
            pp.setInt(i++, o.getIdsolicitudcredito_referencias());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns zero or more on success, so this branch runs after every
            // update that does not throw, including one that touched zero rows.
            if (key >= 0) {
                // getShortUpdate returns an empty string when no field differs from the stored
                // row, so lastQuery ends up empty in that case.
                lastQuery = this.getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Deletes by key only; no other field of o is read. Returns the number of rows removed (0 if
     * no row has that key) or -1 on SQLException.
     */
    public int remove(Solicitudcredito_referencias o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito_referencias());
            
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Looks the row up by the key of o and returns a new object built from it; the caller's object
     * is not filled in. The result is null both when no row matches and when the query fails.
     */
    public Solicitudcredito_referencias find(Solicitudcredito_referencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito_referencias());
	    
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the lookup is by idsolicitudcredito_referencias, which
            // the INSERT lets the database assign.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
       
    /**
     * Runs the joined SELECT text produced by jb and turns each row into a ModelMap holding one
     * model per join alias. A null jb gives an empty list without touching the database. An
     * exception of any type, including the RuntimeException from getMapFromRS, is logged and gives
     * null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; for example, criteria
                // "a.idestado = ?" with values [5] runs "... WHERE a.idestado = ?" with 5 bound.
                // With no values, the criteria text is appended as is, so it must carry its own
                // leading space and clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }                
            }

            int i = 1;

            if (cb != null) {                
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is created for each row because getMapFromRS consumes it while
                // walking the join chain; this DAO reads the first join's alias and starts the
                // column index at 1.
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
     * Same criteria rules as the joined search, applied to a plain SELECT * on this table, with
     * rows read by getEntityFromRS. A null cb selects every row. Returns an empty list when
     * nothing matches and null on SQLException.
     */
    public List<Solicitudcredito_referencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudcredito_referencias o = null;
        List<Solicitudcredito_referencias> list = new ArrayList<Solicitudcredito_referencias>();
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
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
     * Passing null criteria makes findBy run FIND_BY_BASE unfiltered.
     */
    public List<Solicitudcredito_referencias> findAll() {
        return findBy(null);
    }
      
    /**
     * query can be any statement whose first column in the first row is the count; criteria are
     * appended with the same WHERE rules as findBy. Returns 0 when the query yields no row and -1
     * on SQLException.
     */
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table only, using GET_COUNT as the base statement.
     */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    public int getCount() {        
        return this.getCount(null);
    }
    /**
     * Returns the timestamp evaluated by the database server rather than the JVM clock, as the
     * Timestamp from the driver typed as java.util.Date. Returns null if no row comes back or the
     * query fails. lastQuery is not reset here; the log uses the fixed statement text.
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

    /**
     * Reads the row the cursor already points to by unqualified column names and does not move the
     * cursor, so callers must call next() first. Integer columns that are SQL NULL come back as 0,
     * following JDBC getInt. Returns null only when rs is null.
     */
    public Solicitudcredito_referencias getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitudcredito_referencias o = null;
        if (rs != null) {
            o = new Solicitudcredito_referencias();
            
            o.setIdsolicitudcredito_referencias(rs.getInt("idsolicitudcredito_referencias"));
            o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
            o.setNombreempresa(rs.getString("nombreempresa"));
            o.setNombrecontacto(rs.getString("nombrecontacto"));
            o.setCalle(rs.getString("calle"));
            o.setNumero(rs.getString("numero"));
            o.setColonia(rs.getString("colonia"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setNombreciudad(rs.getString("nombreciudad"));
            o.setIdestado(rs.getInt("idestado"));
            o.setTiemporelacion(rs.getString("tiemporelacion"));
            o.setProducto(rs.getString("producto"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns from a joined row as alias.column, then hands the same result set
     * and iterator to the DAO of the next Join, so each DAO in the chain reads its own alias. The
     * last DAO creates the ModelMap, and each caller adds its model under its alias as the
     * recursion unwinds. index grows by 14 here, once per column, so a chain starting at 1 passes
     * 15 to the next DAO.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudcredito_referencias o = null;
        if (rs != null && join != null) {
            String alias = null;            
            // actual is set when a previous DAO in the chain calls in; on the first call the alias
            // is taken from the next Join in the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudcredito_referencias();
	    
	    o.setIdsolicitudcredito_referencias(rs.getInt(alias + ".idsolicitudcredito_referencias"));
	    index++;

            o.setIdsolicitudcredito(rs.getInt(alias + ".idsolicitudcredito"));
	    index++;

            o.setNombreempresa(rs.getString(alias + ".nombreempresa"));
	    index++;

            o.setNombrecontacto(rs.getString(alias + ".nombrecontacto"));
	    index++;

            o.setCalle(rs.getString(alias + ".calle"));
	    index++;

            o.setNumero(rs.getString(alias + ".numero"));
	    index++;

            o.setColonia(rs.getString(alias + ".colonia"));
	    index++;

            o.setIdciudad(rs.getInt(alias + ".idciudad"));
	    index++;

            o.setNombreciudad(rs.getString(alias + ".nombreciudad"));
	    index++;

            o.setIdestado(rs.getInt(alias + ".idestado"));
	    index++;

            o.setTiemporelacion(rs.getString(alias + ".tiemporelacion"));
	    index++;

            o.setProducto(rs.getString(alias + ".producto"));
	    index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
	    index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
	    index++;

	 
	    if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be expanded, so the whole row fails; findBy
                // catches this and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice container through the class named in the
                // Join and used through the raw GenericDao type.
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
     * Builds a rendered UPDATE listing only the columns whose value in after differs from before,
     * for logging. For example, if only colonia changes from "A" to "B" on row 7, the SET clause
     * is colonia = ?, rendered with "B" and then 7 for the key. Ints are compared by value and
     * strings with equals on the before value. Returns "" when nothing differs.
     */
    private String getShortUpdate(Solicitudcredito_referencias before, Solicitudcredito_referencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.solicitudcredito_referencias SET ";
        if (before.getIdsolicitudcredito_referencias()!= after.getIdsolicitudcredito_referencias()) { 
            temp += "idsolicitudcredito_referencias = ?, ";
            lista.add(after.getIdsolicitudcredito_referencias());
        }
        if (before.getIdsolicitudcredito()!= after.getIdsolicitudcredito()) { 
            temp += "idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if (!before.getNombreempresa().equals(after.getNombreempresa())) { 
            temp += "nombreempresa = ?, ";
            lista.add(after.getNombreempresa());
        }
        if (!before.getNombrecontacto().equals(after.getNombrecontacto())) { 
            temp += "nombrecontacto = ?, ";
            lista.add(after.getNombrecontacto());
        }
        if (!before.getCalle().equals(after.getCalle())) { 
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNumero().equals(after.getNumero())) { 
            temp += "numero = ?, ";
            lista.add(after.getNumero());
        }
        if (!before.getColonia().equals(after.getColonia())) { 
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (before.getIdciudad()!= after.getIdciudad()) { 
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getNombreciudad().equals(after.getNombreciudad())) { 
            temp += "nombreciudad = ?, ";
            lista.add(after.getNombreciudad());
        }
        if (before.getIdestado()!= after.getIdestado()) { 
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        if (!before.getTiemporelacion().equals(after.getTiemporelacion())) { 
            temp += "tiemporelacion = ?, ";
            lista.add(after.getTiemporelacion());
        }
        if (!before.getProducto().equals(after.getProducto())) { 
            temp += "producto = ?, ";
            lista.add(after.getProducto());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null; the else branch adds the case of a null before value with a non-null after
        // value. When both values are null, they are the same reference and no column is added.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing with the bare prefix detects that no column was added; otherwise the trailing
        // ", " left by the last SET entry is cut off.
        if (!temp.equals("UPDATE clientes.solicitudcredito_referencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudcredito_referencias = ?";
            // The key is added last to match the WHERE placeholder, using the after object's id,
            // the same id that edit's UPDATE filtered on.
            lista.add(after.getIdsolicitudcredito_referencias());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
