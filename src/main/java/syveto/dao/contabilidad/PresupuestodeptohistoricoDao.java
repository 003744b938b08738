/*
 * Maps rows of contabilidad.presupuestodeptohistorico to Presupuestodeptohistorico objects and
 * back through JDBC. Each public method gets its own connection from the injected Persistencia for
 * the injected server name, runs one prepared statement, and closes statement, result set and
 * connection in its finally block. Rows are keyed by idpresupuesto, iddepto, fecha and hora, which
 * find, remove and edit bind in that order; edit calls find first and afterwards replaces
 * lastQuery with a statement naming only the changed columns. getMapFromRS forms a chain across
 * DAOs, reading this table's columns by alias and passing the same row and join iterator to the
 * next join's DAO, so one joined row becomes one ModelMap keyed by alias. Errors are logged and
 * turned into -1 or null instead of being thrown, except by the two row-mapping methods.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestodeptohistorico;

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

/**
 * Custom DAO for table presupuestodeptohistorico
 */
public class PresupuestodeptohistoricoDao implements GenericDao<Presupuestodeptohistorico> {

    /**
     * Source of connections; each public method calls connect(server) once and closes the
     * connection it got in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Readable text of the last statement built, with its values filled in; reset to "" at the
     * start of most methods and passed to the logger when an error is caught. getCurrentDate
     * leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb); criteria from a CriteriaBuilder are appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuestodeptohistorico";

    private final static String FIND_BY_BASE = "SELECT * FROM contabilidad.presupuestodeptohistorico"; 
    /**
     * Lookup by the four-column key; find, and through it edit, bind idpresupuesto, iddepto, fecha
     * and hora in this order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestodeptohistorico WHERE idpresupuesto = ? AND iddepto = ? AND fecha = ? AND hora = ? ";
    /**
     * Names no columns, so the twelve values bound in create must follow the table's own column
     * order.
     */
    private final static String INSERT = "INSERT INTO contabilidad.presupuestodeptohistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same four-column key as FIND_BY_ID.
     */
    private final static String DELETE = "DELETE FROM contabilidad.presupuestodeptohistorico WHERE idpresupuesto = ? AND iddepto = ? AND fecha = ? AND hora = ? ";
    /**
     * Eight SET placeholders followed by the four key placeholders; edit binds values in exactly
     * this order, so the key columns themselves are never changed by it.
     */
    private final static String UPDATE = "UPDATE contabilidad.presupuestodeptohistorico SET importepesos = ?, importedolar = ?, idadmin = ?, idpersonal = ?, descripcion = ?, ctaanticipo = ?, ctagastos = ?, status = ? WHERE idpresupuesto = ? AND iddepto = ? AND fecha = ? AND hora = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public PresupuestodeptohistoricoDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server = server;
    }

    /**
     * Return last query executed.
     * @return 
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Create a presupuestodeptohistorico
     * @param o
     * @return Number of rows inserted, or -1 if an error occurred
     */
    @Override
    public long create(Presupuestodeptohistorico o) {
        // Binds all twelve fields by position and runs the insert, returning the driver's row
        // count (1 for one inserted row) or -1 after logging a SQLException. A null fecha or hora
        // is bound as SQL null instead of being converted.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setLong(i++, o.getIdpresupuesto()); 
                    pp.setString(i++, o.getIddepto()); 
                    pp.setDouble(i++, o.getImportepesos());
                    pp.setDouble(i++, o.getImportedolar());
                    pp.setInt(i++, o.getIdadmin()); 
                    pp.setInt(i++, o.getIdpersonal()); 
                    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
                    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
                    pp.setString(i++, o.getDescripcion()); 
                    pp.setString(i++, o.getCtaanticipo()); 
                    pp.setString(i++, o.getCtagastos()); 
                    pp.setInt(i++, o.getStatus());    
            // Built before execution so a failed insert is logged together with the values that
            // were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edit a presupuestodeptohistorico
     * @param obj
     * @return Number of rows updated, or -1 if the record doesn't exist or an
     * error occurred
     */
    @Override
    public int edit(Presupuestodeptohistorico obj) {
        // Looks the record up by its key first; when find returns null, because no row matches or
        // the lookup failed, edit returns -1 without opening a second connection. find resets
        // lastQuery and opens and closes its own connection.
        lastQuery = "";
        Presupuestodeptohistorico original = find(obj);
        if(original != null) {
            Presupuestodeptohistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        // Parameters follow UPDATE: the eight data columns, then idpresupuesto,
                        // iddepto, fecha and hora for the WHERE clause, all taken from obj.
                        pp.setDouble(i++, o.getImportepesos());
                        pp.setDouble(i++, o.getImportedolar());
                        pp.setInt(i++, o.getIdadmin()); 
                        pp.setInt(i++, o.getIdpersonal()); 
                        pp.setString(i++, o.getDescripcion()); 
                        pp.setString(i++, o.getCtaanticipo()); 
                        pp.setString(i++, o.getCtagastos()); 
                        pp.setInt(i++, o.getStatus());    
                        pp.setLong(i++, o.getIdpresupuesto()); 
                        pp.setString(i++, o.getIddepto()); 
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);  
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                // After execution the full statement is replaced by getShortUpdate's text, which
                // names only the columns that differ between the stored row and obj, and is ""
                // when nothing differs.
                if(rows >= 0)
		    lastQuery = getShortUpdate(original, o);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Delete a presupuestodeptohistorico
     * @param o
     * @return Number of rows deleted, or -1 if an error occurred
     */
    @Override
    public int remove(Presupuestodeptohistorico o) {
        // Deletes the row matching the object's four key fields; other fields of o are ignored.
        // Returns the row count, 0 when nothing matched, or -1 after logging a SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setLong(i++, o.getIdpresupuesto()); 
                    pp.setString(i++, o.getIddepto()); 
                    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
                    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Find a presupuestodeptohistorico by its primary key.
     * @param o
     * @return The record found, or null if it doesn't exist or an error occurred
     */
    @Override
    public Presupuestodeptohistorico find(Presupuestodeptohistorico o) {
        // Only the four key fields of o are read; the result is a new object built from the first
        // matching row, not o itself. Returns null when no row matches or a SQLException is
        // logged.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setLong(i++, o.getIdpresupuesto()); 
                    pp.setString(i++, o.getIddepto()); 
                    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
                    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A null fecha or hora is bound as SQL null, and since a comparison with NULL in SQL
            // is never true, such a key finds no row and null is returned.
            if (!rs.next()) { return null; }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a list of all presupuestodeptohistorico that matches the criteria 
     * in the CriteriaBuilder
     * @param cb
     * @param jb
     * @return If there is an error it returns null. If the list is empty then
     * there is no matching record in the database
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list, not null, and runs no query; otherwise
        // jb.toString() supplies the SELECT with its joins.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria with no bound values are appended straight after the base, so they must
            // carry any separator they need; criteria with values get " WHERE " between. For
            // example "idpresupuesto = ?" with value 5 becomes the join query plus " WHERE
            // idpresupuesto = ?" with 5 bound at position 1.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // ? placeholders in getPreparedCriteria.
                    for( Object value : cb.getValuesList() ) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) { 
                // Each row gets a fresh iterator over the join list, index 1 and no current join,
                // so getMapFromRS takes this DAO's alias from the first join and then hands the
                // row to the DAOs of the following joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) { 
                    list.add(mm); 
                }
            }
            return list;
        } catch (Exception  ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a list of all presupuestodeptohistorico that matches the criteria 
     * in the CriteriaBuilder
     * @param cb
     * @return If there is an error it returns null. If the list is empty then
     * there is no matching record in the database
     */
    @Override
    public List<Presupuestodeptohistorico> findBy(CriteriaBuilder cb) {
        // Builds the statement the same way as findBy(cb, jb) but on SELECT * of this table,
        // mapping each row with getEntityFromRS by plain column names. A null cb selects every
        // row; the result is an empty list when no row matches and null after a SQLException.
        lastQuery = "";
        Presupuestodeptohistorico o = null;
        List<Presupuestodeptohistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestodeptohistorico");
            else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestodeptohistorico" + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestodeptohistorico WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList() ) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.presupuestodeptohistorico WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM contabilidad.presupuestodeptohistorico" + cb.getPreparedCriteria();
                }
            } else
                lastQuery = "SELECT * FROM contabilidad.presupuestodeptohistorico";
            rs = ps.executeQuery();
            while(rs.next()) { 
                o = getEntityFromRS(rs);
                if(o != null) { 
                    list.add(o); 
                }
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

    /**
     * Returns all presupuestodeptohistorico records.
     * @return If there is an error it returns null.
     */
    @Override
    public List<Presupuestodeptohistorico> findAll() {
        // Passes a null CriteriaBuilder, so the statement is the bare SELECT * of the table.
        return findBy(null);
    }

    /**
     * Get total number of records of any table depending on CriteriaBuilder and
     * base query specified.
     * @param cb
     * @param query
     * @return Number of "cb" criteria table records, if 0 is returned as 
     * integer, then there are no records, if -1 error has been occurred, so see
     * the logs
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Returns the int in the first column of the first row, 0 when the query returns no row,
        // or -1 after a SQLException. query must put the count in its first column, as GET_COUNT
        // does; criteria are appended the same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int max = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList() ) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                max = rs.getInt(1);
            return max;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Get total number of records of any table depending on CriteriaBuilder specified.
     * @param cb
     * @return Number of "cb" criteria table records, if 0 is returned as 
     * integer, then there are no records, if -1 error has been occurred, so see
     * the logs
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb; a null cb counts every row.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Get total number of records of the table.
     * @return Number of records, or -1 if an error occurred
     */
    @Override
    public int getCount() {
        // Null criteria, so the count covers the whole table.
        return getCount(null);
    }

     /**
     * Get current date from the database.
     * @return If the date couldn't be read, it returns null.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Reads the time from the database server, not the JVM clock, returning the Timestamp, a
        // java.util.Date subclass, from the single row. The logged query is the literal statement,
        // since lastQuery is not set here.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
		
    /**
     * Reads the current row by unqualified column names, so rs must come from a query exposing
     * this table's columns under their own names, such as SELECT *; the cursor is not moved. JDBC
     * getters return 0 for numeric SQL NULL, so null and zero look the same here. Returns null
     * only when rs is null.
     */
    @Override
    public Presupuestodeptohistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Presupuestodeptohistorico o = null;
        if(rs != null) {
            o = new Presupuestodeptohistorico();
            o.setIdpresupuesto(rs.getLong("idpresupuesto")); 
            o.setIddepto(rs.getString("iddepto")); 
            o.setImportepesos(rs.getDouble("importepesos"));
            o.setImportedolar(rs.getDouble("importedolar"));
            o.setIdadmin(rs.getInt("idadmin")); 
            o.setIdpersonal(rs.getInt("idpersonal")); 
            o.setFecha(rs.getDate("fecha")); 
            o.setHora(rs.getTime("hora")); 
            o.setDescripcion(rs.getString("descripcion")); 
            o.setCtaanticipo(rs.getString("ctaanticipo")); 
            o.setCtagastos(rs.getString("ctagastos")); 
            o.setStatus(rs.getInt("status"));    
            return o;
        }
        return null;
    }
	
    /**
     * Generate a ModelMap fill with current table data.
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return ModelMap where table data is located indexed by (as a rule) its 
     * table name or alias in case of an alias joins. If the ResultSet or the
     * join iterator is null, it returns null.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds this table's model from the current row and then calls into the next join's DAO;
        // the shared iterator is consumed along the chain, the last DAO creates the ModelMap, and
        // each level adds its model as the calls return.
        ModelMap mc = null;
        Presupuestodeptohistorico o = null;
        if(rs != null && join != null) {
            String alias = null;
            // Called from findBy, actual is null and this DAO's own join is taken from the
            // iterator; called by another DAO, actual is the join that DAO just took for this
            // table.
            if(actual != null) {alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Presupuestodeptohistorico();
            // Columns are read by labels such as "alias.idpresupuesto", so the query built by the
            // JoinBuilder must expose them under those labels. index counts the twelve columns
            // read, so a chain started at 1 passes 13 to the next DAO.
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
            index ++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index ++;
            o.setImportepesos(rs.getDouble(alias + ".importepesos"));
            index ++;
            o.setImportedolar(rs.getDouble(alias + ".importedolar"));
            index ++;
            o.setIdadmin(rs.getInt(alias + ".idadmin"));
            index ++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index ++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index ++;
            o.setHora(rs.getTime(alias + ".hora"));
            index ++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index ++;
            o.setCtaanticipo(rs.getString(alias + ".ctaanticipo"));
            index ++;
            o.setCtagastos(rs.getString(alias + ".ctagastos"));
            index ++;
            o.setStatus(rs.getInt(alias + ".status"));
            index ++;

            // A following join names the DAO class to fetch from the injector; that DAO gets the
            // same row, the advanced index, the shared iterator and its join, and returns the map
            // this level adds to. A join with no DAO class stops the chain with a
            // RuntimeException.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else {
                // Reached by the last DAO in the chain, which creates the empty map that every
                // earlier level then fills.
                mc = new ModelMap(new HashMap<>());
            }
            // Stored under the alias, so two joins of this table with different aliases give two
            // separate entries in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the fields whose values differ between before and
     * after, which edit stores as lastQuery; returns "" when no field differs.
     */
    private String getShortUpdate(Presupuestodeptohistorico before, Presupuestodeptohistorico after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE contabilidad.presupuestodeptohistorico SET ";
        // Primitive fields are compared with !=, string fields with equals called on the before
        // value.
        if(before.getIdpresupuesto()!=after.getIdpresupuesto()){
            temp+="idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
        }
        if(!before.getIddepto().equals(after.getIddepto())){
            temp+="iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if(before.getImportepesos() != after.getImportepesos()) {
            temp += "importepesos = ?, ";
            lista.add(after.getImportepesos());
        }
        if(before.getImportedolar() != after.getImportedolar()) {
            temp += "importedolar = ?, ";
            lista.add(after.getImportedolar());
        }
        if(before.getIdadmin()!=after.getIdadmin()){
            temp+="idadmin = ?, ";
            lista.add(after.getIdadmin());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a date it is compared with equals; the else branch covers before null
        // and after set. For example, before null and after a date: the first test fails, the
        // second sees different references with one null and adds "fecha = ?". Both null adds
        // nothing.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha()!=after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora()!=after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp+="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(!before.getCtaanticipo().equals(after.getCtaanticipo())){
            temp+="ctaanticipo = ?, ";
            lista.add(after.getCtaanticipo());
        }
        if(!before.getCtagastos().equals(after.getCtagastos())){
            temp+="ctagastos = ?, ";
            lista.add(after.getCtagastos());
        }
        if(before.getStatus()!=after.getStatus()){
            temp+="status = ?, ";
            lista.add(after.getStatus());
        }
	// At least one column was added, so the trailing ", " is cut before WHERE; for example "...
	// SET status = ?, " becomes "... SET status = ?". Key values come from after, matching what
	// edit bound.
	if(!temp.equals("UPDATE contabilidad.presupuestodeptohistorico SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpresupuesto = ? AND iddepto = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdpresupuesto());
            lista.add(after.getIddepto());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
    }

}//End of PresupuestodeptohistoricoDao class
