/*
 * Reads and writes rows of seguromercancias.observacion_incidencias as Observacion_incidencias
 * objects through JDBC, with folioincidencia_almacen as the lookup key. Each public method asks
 * the injected Persistencia for a connection to the injected server name, prepares a statement,
 * stores the statement text with its bound values in lastQuery, and closes the result set,
 * statement and connection in finally. SQL failures are logged with lastQuery and turned into -1
 * or null instead of being thrown. The join variant of findBy hands each row along a chain of DAOs
 * through getMapFromRS, and each DAO adds its model to one ModelMap under its join alias.
 * lastQuery is overwritten by every call, so it only describes the most recent operation on this
 * instance.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Observacion_incidencias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Observacion_incidenciasDao implements GenericDao<Observacion_incidencias> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation; edit replaces it with the output of
     * getShortUpdate after a successful update.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.observacion_incidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.observacion_incidencias";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.observacion_incidencias WHERE folioincidencia_almacen = ? ";
    /**
     * The four positional values are bound in create as folioincidencia_almacen, observacion,
     * idpersonal, fechahora, so they must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.observacion_incidencias VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.observacion_incidencias WHERE folioincidencia_almacen = ? ";
    /**
     * The key is the fourth placeholder, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE seguromercancias.observacion_incidencias SET observacion = ?, idpersonal = ?, fechahora = ? WHERE folioincidencia_almacen = ?";

    /**
     * The server name is passed to persistencia.connect on every call, so all operations of this
     * instance use the same server.
     */
    @Inject
    public Observacion_incidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    public java.lang.String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, so 1 means one row was inserted. The
     * value is not a generated key, and -1 means an SQLException was logged.
     */
    @Override
    public long create(Observacion_incidencias o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getIdpersonal());
            // Copies the milliseconds of the java.util.Date into a java.sql.Timestamp; a null date
            // is bound as SQL NULL.
            pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()):null);
            // Built before execution so that the catch block logs the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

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
     * Loads the stored row first and returns -1 without updating when none exists. Otherwise it
     * overwrites all three non-key columns and returns the row count. After success lastQuery
     * describes only the columns that actually changed, or is "" if none changed.
     */
    @Override
    public int edit(Observacion_incidencias obj) {

        lastQuery = "";
    	// find uses only the key of obj and opens and closes its own connection before the update
    	// connects again.
    	Observacion_incidencias original = find(obj);
    	if (original!=null) {

			Observacion_incidencias o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = this.persistencia.connect(this.server);
	        try {

	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setString(i++, o.getObservacion());
	            pp.setInt(i++, o.getIdpersonal());
	            pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()):null);
	            pp.setInt(i++, o.getFolioincidencia_almacen());
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int key = ps.executeUpdate();
	            // executeUpdate returns a row count, so this holds whenever no exception occurred.
	            if (key>=0)
	            	this.lastQuery = getShortUpdate(original, o);
	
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
        // Reached when no stored row matches the key; lastQuery then still holds the lookup
        // statement set by find.
        return -1;

    }

    /**
     * Deletes by key alone and ignores the other fields. Returns the number of deleted rows, which
     * is 0 when the key is absent, or -1 on error.
     */
    @Override
    public int remove(Observacion_incidencias o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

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
     * Only the first matching row is read. The result is a new object built from that row, not the
     * argument filled in. null means either no row or a logged SQLException.
     */
    @Override
    public Observacion_incidencias find(Observacion_incidencias o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            /*Si se retornan_datos, se cargan en el objeto */
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }

            return null;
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
     * A null JoinBuilder yields an empty list, while a failure yields null, so callers can tell
     * the two apart. The SQL is the join text from jb plus the criteria.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {

            // " WHERE " is added only when the criteria have bound values. Otherwise the criteria
            // text is appended as it is. For example, values [5] with criteria "a.idpersonal = ?"
            // gives "<join> WHERE a.idpersonal = ?" with 5 bound at index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // always labels this DAO's model and the following joins go to the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * The same WHERE rule as the join variant applies here, but against a plain select of this
     * table. A null cb selects every row, and a failure returns null rather than an empty list.
     */
    @Override
    public List<Observacion_incidencias> findBy(CriteriaBuilder cb) {

        this.lastQuery = "";
        Observacion_incidencias o = null;
        List<Observacion_incidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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

    /**
     * Passes null criteria, so it returns the whole table in whatever order the database yields.
     */
    @Override
    public List<Observacion_incidencias> findAll() {

        return this.findBy(null);

    }

    /**
     * query must be a statement whose first column holds the count, and the criteria are appended
     * with the same WHERE rule as findBy. Returns 0 when no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }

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
    public int getCount(CriteriaBuilder cb) {

        // Counts rows of this table that match cb, using the table's own COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {

        // Passes null criteria, so it counts every row of the table.
        return getCount(null);

    }

    /**
     * Takes the time from the database clock rather than the JVM's and leaves lastQuery unchanged.
     * The returned value is a Timestamp, and null means no row or an error.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            /*Si se retornan_datos, se cargan en el objeto */
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }

            return null;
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
     * Reads the row the cursor is already on by unqualified column names, so the caller must call
     * next() first. By JDBC rules getInt gives 0 for SQL NULL.
     */
    @Override
    public Observacion_incidencias getEntityFromRS(ResultSet rs) throws SQLException {

        Observacion_incidencias o = null;
        if (rs != null) {
            o = new Observacion_incidencias();
            o.setFolioincidencia_almacen(rs.getInt("folioincidencia_almacen"));
            o.setObservacion(rs.getString("observacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahora(rs.getTimestamp("fechahora"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns using "alias.column" labels. The alias comes from actual when
     * called within a chain, and otherwise from the first join in the iterator. If joins remain,
     * it asks the injector for the next join's DAO and recurses with the same iterator, so each
     * DAO consumes one join. The last DAO creates the ModelMap and each level adds its model on
     * return. For joins [a, b], this DAO reads a.*, the DAO for b creates the map and adds b, and
     * then this DAO adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        /*Utilizada para simular un HashMap de modelos de la base de datos*/
        ModelMap mc = null;
        Observacion_incidencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Observacion_incidencias();
            o.setFolioincidencia_almacen(rs.getInt(alias + ".folioincidencia_almacen"));
            // index counts the four columns read and is handed on to the next DAO, although the
            // reads here go by label, not by position.
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahora(rs.getTimestamp(alias + ".fechahora"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao()==null) {
                    // A join without a DAO class cannot be mapped. The exception reaches the join
                    // findBy, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Compares the stored row with the new values and builds an UPDATE that names only the changed
     * columns, with the values filled in by DBUtils for logging. For example, if only idpersonal
     * changes from 3 to 7 on folio 10, the text is "SET idpersonal = ? WHERE
     * folioincidencia_almacen = ?" filled with [7, 10].
     */
    private String getShortUpdate(Observacion_incidencias before, Observacion_incidencias after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.observacion_incidencias SET ";

	        // When called from edit, both objects carry the same key because the stored row was
	        // loaded by that key.
	        if (before.getFolioincidencia_almacen()!=after.getFolioincidencia_almacen()) {
	            temp+="folioincidencia_almacen = ?, ";
	            lista.add(after.getFolioincidencia_almacen());
            }

	        if (!before.getObservacion().equals(after.getObservacion())) {
	            temp+="observacion = ?, ";
	            lista.add(after.getObservacion());
            }

	        if (before.getIdpersonal()!=after.getIdpersonal()) {
	            temp+="idpersonal = ?, ";
	            lista.add(after.getIdpersonal());
            }

	        // The first branch covers a non-null stored date that differs from the new one. The
	        // second covers exactly one side being null. Two nulls count as unchanged.
	        if (before.getFechahora() != null && !before.getFechahora().equals(after.getFechahora())) {
	        	temp+="fechahora = ?, ";
	        	lista.add(after.getFechahora());
	        } else if (before.getFechahora() != after.getFechahora() && (before.getFechahora() == null || after.getFechahora() == null)) {
	        	temp+="fechahora = ?, ";
	        	lista.add(after.getFechahora());
	        }

        if (!temp.equals("UPDATE seguromercancias.observacion_incidencias SET ")) {
            // Removes the trailing ", " that each added column leaves behind.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folioincidencia_almacen = ?";
            lista.add(after.getFolioincidencia_almacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differs, so edit ends up with lastQuery set to "".
        return "";

    }
}
