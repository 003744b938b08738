/*
 * Maps rows of syveto.version_catalogos_appmovil to Version_catalogos_appmovil objects and back,
 * for inserts, updates, deletes, lookups by key, criteria searches, counts and join reads. Each
 * call gets a connection from the injected Persistencia for the injected server name. Criteria
 * searches append the CriteriaBuilder's prepared text to a base statement and bind its values by
 * position. Join reads pass one ResultSet row down a chain of DAOs taken from the JoinBuilder's
 * join list. SQL failures are logged with lastQuery and reported as -1 or null instead of being
 * thrown.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Version_catalogos_appmovil;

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
 * DAO for syveto.version_catalogos_appmovil keyed by idcatalogo. Every method opens its own
 * connection and closes it in finally. lastQuery is reset per call and holds the statement with
 * values for logging.
 */
public class Version_catalogos_appmovilDao implements GenericDao<Version_catalogos_appmovil> {
    /**
     * Source of connections, asked once per call with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound by Guice under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Unlike the other methods, getCurrentDate neither resets nor sets this field, so after it the
     * previous call's statement remains.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.version_catalogos_appmovil";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.version_catalogos_appmovil";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.version_catalogos_appmovil WHERE idcatalogo = ? ";
    /**
     * The six placeholders follow the table's own column order, since no column list is given;
     * create binds them as idcatalogo, valor, descripcion, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO syveto.version_catalogos_appmovil VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.version_catalogos_appmovil WHERE idcatalogo = ? ";
    /**
     * The key comes last, so edit must bind idcatalogo at position 6, after the five SET values.
     */
    private static final String UPDATE = "UPDATE syveto.version_catalogos_appmovil SET valor = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo = ?";

    /**
     * Guice constructor injection supplies both the connection source and the server name.
     */
    @Inject
    public Version_catalogos_appmovilDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Version_catalogos_appmovil o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            pp.setString(i++, o.getValor());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted to java.sql.Date through its epoch milliseconds; a
            // null date is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so that the log written on failure shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Version_catalogos_appmovil obj) {
        lastQuery = "";
        Version_catalogos_appmovil o, original;
        // find also returns null when its own query fails, so a failed lookup and a missing row
        // both end in -1 here.
        original = find(obj);
        if (original != null) {
            o = obj;
        } else return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getValor());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // executeUpdate returns a non-negative count, so after any successful execution
            // lastQuery is replaced by the short form listing only changed columns.
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Produces an empty string when the stored row already matches obj.
                lastQuery = getShortUpdate(original, o);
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

    @Override
    public int remove(Version_catalogos_appmovil o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Version_catalogos_appmovil find(Version_catalogos_appmovil o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No row yields null, which edit treats as missing and answers with -1.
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

    @Override
    public java.util.List<ModelMap>  findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb, JoinBuilder jb) {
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


            // No criteria runs the join SQL unchanged. Criteria without values are appended
            // directly with no WHERE keyword. Criteria with values get " WHERE " between them. For
            // example, one value 5 yields jb + " WHERE " + criteria with 5 bound at position 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the ? marks in
                    // getPreparedCriteria.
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
                // A fresh iterator is taken for every row so that each row starts again at the
                // first join; this DAO takes that join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    public java.util.List<Version_catalogos_appmovil> findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb) {
        lastQuery = "";
        Version_catalogos_appmovil o = null;
        List<Version_catalogos_appmovil> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {


            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public java.util.List<Version_catalogos_appmovil> findAll() {
        // A null CriteriaBuilder selects the base query with no filter, so every row is returned.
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
              if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts this table using the same criteria rules as findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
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

    @Override
    public Version_catalogos_appmovil getEntityFromRS(ResultSet rs) throws SQLException {
        Version_catalogos_appmovil o = null;
        if (rs != null) {
            o = new Version_catalogos_appmovil();
            o.setIdcatalogo(rs.getInt("idcatalogo"));
            o.setValor(rs.getString("valor"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Version_catalogos_appmovil o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Version_catalogos_appmovil();
            o.setIdcatalogo(rs.getInt(alias + ".idcatalogo"));
            // index rises by one per column read, six in total, and is handed to the next DAO in
            // the chain, although the reads here go by label.
            index++; 
            o.setValor(rs.getString(alias + ".valor"));
            index++; 
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++; 
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++; 
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++; 
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++; 

            // For joins [a: this DAO, b: another], this DAO reads a.*, the other DAO reads b.*
            // and, as the last in the chain, creates the ModelMap with b; this DAO then adds a.
            if (join.hasNext()) {
                Join j = join.next();
                // Each Join after the first needs a DAO class to build; the RuntimeException is
                // caught by findBy, which then returns null.
                if (j.getDao() == null) {throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
                // The next DAO is fetched from the Guice injector by class and shares this same
                // iterator, so it advances the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the recursive call returns, so the map always comes from the last DAO in
            // the chain.
            mc.addModel(alias, o);

        }
        return mc;
    }


    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between before and
     * after, with after's values bound in. It returns an empty string when no column differs.
     */
    private String getShortUpdate(Version_catalogos_appmovil before, Version_catalogos_appmovil after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp;
        temp = "UPDATE syveto.version_catalogos_appmovil SET ";
        if (before.getIdcatalogo() != after.getIdcatalogo()) {
            temp += "idcatalogo = ?, ";
            lista.add(after.getIdcatalogo());
        }
        // Objects.equals treats two nulls as equal and a null against a non-null as different.
        if (!java.util.Objects.equals(before.getValor(), after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (!java.util.Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null before that differs, including an after of null. The
        // else branch covers a null before with a non-null after. If both are null, neither branch
        // adds anything.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If only valor changed, the text "... SET valor = ?, " loses its trailing ", " and
        // becomes "... SET valor = ? WHERE idcatalogo = ?", with values [new valor, idcatalogo].
        if (!temp.equals("UPDATE syveto.version_catalogos_appmovil SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo = ?";
            lista.add(after.getIdcatalogo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
