/*
 * Runs JDBC reads and writes against the talones.tipocambiosoac table and maps its rows to
 * Tipocambiosoac objects or to ModelMap entries for joined queries. Each method that runs SQL gets
 * its own connection from persistencia for the injected server name, prepares a statement and
 * closes the result set, statement and connection in its finally block. SQL errors are logged, not
 * thrown, so callers see failure as a -1 or null return. Most methods store a readable copy of
 * their SQL, with parameters filled in, in lastQuery. edit first calls find and then
 * getShortUpdate, so after an update lastQuery names only the columns whose values changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipocambiosoac;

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

public class TipocambiosoacDao implements GenericDao<Tipocambiosoac> {

    /**
     * Source of connections; every statement-running method calls connect(server) and closes the
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per instance and overwritten by each call, so getLastQuery only reflects the most
     * recent call on this object; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    /**
     * SQL Queries
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipocambiosoac";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipocambiosoac";
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipocambiosoac WHERE idtipocambio = ? ";
    /**
     * The first column receives null and the five placeholders depend on the table's column order;
     * create binds them as valor, status, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO talones.tipocambiosoac VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.tipocambiosoac WHERE idtipocambio = ? ";
    /**
     * Placeholder order must match edit, where idtipocambio is bound last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.tipocambiosoac SET valor = ?, status = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtipocambio = ?";

    @Inject
    public TipocambiosoacDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipocambiosoac entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, entity.getValor());
            pp.setInt(i++, entity.getStatus());
            // The java.util date is rebuilt as java.sql.Date from its milliseconds; a null date is
            // passed on as null.
            pp.setDate(i++, (entity.getFechamod() != null) ? new Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, (entity.getHoramod() != null) ? new Time(entity.getHoramod().getTime()) : null);
            pp.setInt(i++, entity.getIdpersonal());
            // Filled before execution so that the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
    public int edit(Tipocambiosoac obj) {
        lastQuery = "";
        Tipocambiosoac original = this.find(obj);
        if (original != null) {
            Tipocambiosoac entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, entity.getValor());
                pp.setInt(i++, entity.getStatus());
                pp.setDate(i++, (entity.getFechamod() != null) ? new Date(entity.getFechamod().getTime()) : null);
                pp.setTime(i++, (entity.getHoramod() != null) ? new Time(entity.getHoramod().getTime()) : null);
                pp.setInt(i++, entity.getIdpersonal());
                pp.setInt(i++, entity.getIdtipocambio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, the full statement in lastQuery is replaced by a shorter
                // one built from the row read before the update. That shorter text is empty when
                // no field differs.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, entity);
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

    @Override
    public int remove(Tipocambiosoac entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdtipocambio());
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

    @Override
    public Tipocambiosoac find(Tipocambiosoac entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                entity = this.getEntityFromRS(rs);
                return entity;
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended as is, so it must carry its own leading space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must follow the order of
                    // the ? marks in getPreparedCriteria.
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
                // Each row starts at this DAO with a fresh iterator over the join list. The first
                // join supplies this table's alias, and later joins are handed on to their own
                // DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tipocambiosoac> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocambiosoac entity = null;
        List<Tipocambiosoac> list = new ArrayList<>();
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
                entity = this.getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tipocambiosoac> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date date = rs.getTimestamp(1);
                return date;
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

    @Override
    public Tipocambiosoac getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocambiosoac entity = null;
        if (rs != null) {
            entity = new Tipocambiosoac();
            entity.setIdtipocambio(rs.getInt("idtipocambio"));
            entity.setValor(rs.getDouble("valor"));
            entity.setStatus(rs.getInt("status"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            return entity;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocambiosoac entity = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only at the top of the chain. There the first join is taken from the
            // iterator, which is why findBy passes null.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            entity = new Tipocambiosoac();
            entity.setIdtipocambio(rs.getInt(alias + ".idtipocambio"));
            // index is only counted here, one step per column read, and passed to the next DAO;
            // columns are looked up by label, not by this number.
            index++;
            entity.setValor(rs.getDouble(alias + ".valor"));
            index++;
            entity.setStatus(rs.getInt(alias + ".status"));
            index++;
            entity.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            entity.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the whole mapping. findBy(cb, jb) catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the join's class and
                // shares this ResultSet and the same iterator. Each DAO therefore consumes exactly
                // the joins after it.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier link adds its
                // entity to that same map on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the fields that differ between the stored row and the
     * new object, and it is used only for lastQuery. For example, before valor 17.5 and after
     * 18.0, with everything else equal, gives "UPDATE talones.tipocambiosoac SET valor = ? WHERE
     * idtipocambio = ?" with 18.0 and the id filled in.
     */
    private String getShortUpdate(Tipocambiosoac before, Tipocambiosoac after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tipocambiosoac SET ";
        // Numeric fields are compared with !=, and the new value is recorded when it differs.
        if (before.getIdtipocambio() != after.getIdtipocambio()) {
            temp += "idtipocambio = ?, ";
            lista.add(after.getIdtipocambio());
        }
        if (before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        // The first branch covers a non-null old date that differs or became null. The else branch
        // covers a null old date with a non-null new one. Two nulls count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // An unchanged prefix means no field differed, so the method returns "" instead of an
        // UPDATE with nothing to set.
        if (!temp.equals("UPDATE talones.tipocambiosoac SET ")) {
            // Drops the trailing ", " left by the last SET entry. The id added next fills the
            // WHERE placeholder, which comes last.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipocambio = ?";
            lista.add(after.getIdtipocambio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
