/*
 * Reads and writes rows of the cfdinomina.errortimbrado table over plain JDBC. Each row is
 * identified by five key columns: idper_fac, idempresa, tabla, idtipo and idnomina_liq. Each
 * database method gets its own connection from persistencia for the injected server name, runs one
 * prepared statement and closes everything in finally. On an SQL error it logs and returns -1 or
 * null instead of throwing. The shared lastQuery field records the rendered SQL of the latest
 * call, and edit first calls find, then replaces lastQuery with a statement that names only the
 * changed columns. The join variant of findBy works with getMapFromRS, handing the same Join
 * iterator from DAO to DAO so that each result row becomes one ModelMap keyed by alias.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Errortimbrado;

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

public class ErrortimbradoDao implements GenericDao<Errortimbrado> {

    /**
     * Supplies connections; every method calls connect(server) itself and closes the connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the "Server13" binding and passed unchanged to
     * each connect call.
     */
    protected String server;
    /**
     * Most methods reset this to "" and fill it before executing, so after a failure it holds the
     * statement that failed. Each call overwrites it, so read it right after the call of interest.
     * getCurrentDate does not touch it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.errortimbrado";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.errortimbrado";
    /**
     * The five key placeholders are bound in this order by find, and remove binds the same order
     * against DELETE.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
    /**
     * The statement has no column list, so the ten values bind by the table's column position. The
     * order of setters in create must therefore match the table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.errortimbrado VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.errortimbrado WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
    /**
     * The five non-key columns come first and the five key columns follow in WHERE, so edit binds
     * them in that sequence and key fields cannot be changed through it.
     */
    private static final String UPDATE = "UPDATE cfdinomina.errortimbrado SET idcatalogoerrores = ?, descripcion = ?, fechamod = ?, horamod = ?, mostrar = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
    
    /**
     * Built by Guice, which supplies the Persistencia instance and the string bound with the name
     * "Server13".
     */
    @Inject
    public ErrortimbradoDao(Persistencia p, @Named("Server13") String s) {
        persistencia = p;
        server = s;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1, rather than a generated identifier. It
     * returns -1 when the insert throws an SQLException.
     */
    @Override
    public long create(Errortimbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdcatalogoerrores());
            pp.setString(i++, o.getDescripcion());
            // A java.util.Date is converted to java.sql.Date through its millisecond value. A null
            // date is bound as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getMostrar());

            // The SQL is rendered before executing so that the log call in catch can print the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Loads the stored row by obj's five keys first; if find returns null, because no row exists
     * or the lookup failed, it returns -1 without issuing the UPDATE. Otherwise it returns the
     * executeUpdate count, or -1 on SQLException.
     */
    @Override
    public int edit(Errortimbrado obj) {
        lastQuery = "";
        // find resets and refills lastQuery itself, which is then overwritten by the UPDATE text
        // below.
        Errortimbrado original = find(obj);
        if (original != null) {
            Errortimbrado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdcatalogoerrores());
				pp.setString(i++, o.getDescripcion());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getMostrar());
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdnomina_liq());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success lastQuery switches from the full UPDATE to the short form built from
                // the stored and new values. For example, if only descripcion differs, it becomes
                // "UPDATE ... SET descripcion = ... WHERE ..." with values filled in, or "" when
                // no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Deletes by the five key fields of o. Returns the number of rows removed: 0 when nothing
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Errortimbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the five key getters of o are read. The parameter is reassigned to a new entity built
     * from the first matching row, or to null when no row matches or the query fails, so the
     * caller's object is left unmodified.
     */
    @Override
    public Errortimbrado find(Errortimbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * A null JoinBuilder returns an empty list before any connection is opened. A null result
     * means the query or the mapping failed, which callers must tell apart from an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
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
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended directly to the join SQL, so it must carry its own leading
                // space or keyword.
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
                        // Values bind positionally from 1 in list order, matching the placeholder
                        // order produced by getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and starts with a null actual
                // join. getMapFromRS therefore takes the first join's alias itself and walks the
                // rest of the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Follows the same SQL-building rules as the join variant, but over SELECT * on this table
     * alone, mapping each row with getEntityFromRS. It returns null on SQLException.
     */
    @Override
    public List<Errortimbrado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Errortimbrado o = null;
        List<Errortimbrado> list = new ArrayList<Errortimbrado>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Errortimbrado> findAll() {
        // With null criteria the statement is the bare FIND_BY_BASE, so every row in the table is
        // returned.
        return this.findBy(null);
    }

    /**
     * query is the base text that the criteria are appended to, using the same WHERE rule as
     * findBy. Returns the first column of the first row, 0 when no row comes back, and -1 on
     * SQLException.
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

            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, optionally filtered by cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, because null criteria leave GET_COUNT unfiltered.
        return this.getCount(null);
    }

    /**
     * Takes the time from the database server's clock rather than the JVM's. The returned
     * Timestamp is a java.util.Date subclass. Returns null when there is no row or on error;
     * finally still closes the resources after the return inside try.
     */
    @Override
    public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
    	
    	String query = "SELECT CURRENT_TIMESTAMP";
    	try {
    		ps = conn.prepareStatement(query);
    		
    		rs = ps.executeQuery();
    		if (rs.next()) {
    			java.util.Date o = rs.getTimestamp(1);
    			return o;
    		} else {
    			return null;
    		}
    	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Reads the row the cursor is already on by unqualified column names, so the caller must call
     * next() first. Integer columns that are SQL NULL come back as 0 from getInt, and date and
     * time columns come back as null.
     */
    @Override
    public Errortimbrado getEntityFromRS(ResultSet rs) throws SQLException {
        Errortimbrado o = null;
        if (rs != null) {
            o = new Errortimbrado();

            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setIdcatalogoerrores(rs.getInt("idcatalogoerrores"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setMostrar(rs.getInt("mostrar"));

            return o;
        }
        return o;
    }

    /**
     * Reads this table's columns as alias.column, taking the alias from actual or, at the start of
     * the chain, from the next join. index is advanced once per column (ten here) and passed on.
     * Without an iterator or result set it returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Errortimbrado o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Errortimbrado();

            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
            index++;
            o.setIdcatalogoerrores(rs.getInt(alias + ".idcatalogoerrores"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setMostrar(rs.getInt(alias + ".mostrar"));
            index++;

            // The same iterator is passed on, so each DAO in the chain consumes one join. For
            // joins with aliases a and b, this DAO reads a, b's DAO reads b and creates the map,
            // adds b, and this level then adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first needs a DAO class, because it is resolved through
                    // the injector to map its columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that earlier levels add their models
                // to as the recursion returns.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, but does not execute, an UPDATE that sets only the fields differing between before
     * and after, using after's values. The text is rendered with DBUtils and a WHERE on after's
     * keys. Object fields are compared with equals and ints with ==.
     */
    private String getShortUpdate(Errortimbrado before, Errortimbrado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.errortimbrado SET ";

        if (before.getIdper_fac().equals(after.getIdper_fac())) {

        } else {
            temp = temp + "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }

        if (before.getIdempresa() == after.getIdempresa()) {

        } else {
            temp = temp + "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }

        if (before.getTabla().equals(after.getTabla())) {

        } else {
            temp = temp + "tabla = ?, ";
            lista.add(after.getTabla());
        }

        if (before.getIdtipo() == after.getIdtipo()) {

        } else {
            temp = temp + "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }

        if (before.getIdnomina_liq() == after.getIdnomina_liq()) {

        } else {
            temp = temp + "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }

        if (before.getIdcatalogoerrores() == after.getIdcatalogoerrores()) {

        } else {
            temp = temp + "idcatalogoerrores = ?, ";
            lista.add(after.getIdcatalogoerrores());
        }

        if (before.getDescripcion().equals(after.getDescripcion())) {

        } else {
            temp = temp + "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // The first branch handles a non-null old date that differs. The else-if handles exactly
        // one side being null; for example, before null and after set adds fechamod, while both
        // null adds nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getMostrar() == after.getMostrar()) {

        } else {
            temp = temp + "mostrar = ?, ";
            lista.add(after.getMostrar());
        }

        // An unchanged prefix means no field differed, and the empty string then becomes lastQuery
        // in edit.
        if (temp.equals("UPDATE cfdinomina.errortimbrado SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);

            // The key values are appended after the SET values so that the placeholders and the
            // list stay aligned when rendered.
            temp = temp + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
}
