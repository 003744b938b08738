/*
 * Reads and writes rows of the camiones.operadores_deudores table over JDBC, one row per
 * idoperador. Every data method opens its own connection from persistencia for the injected server
 * name and closes it in a finally block, so calls share no connection or transaction. Each
 * statement's parameters are rendered into lastQuery, which is logged when a SQLException is
 * caught and exposed through getLastQuery. edit calls find before its UPDATE, and the join variant
 * of findBy chains getMapFromRS through the DAOs of every join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Operadores_deudores;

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
import java.util.Objects;
import java.util.logging.Level;

public class Operadores_deudoresDao implements GenericDao<Operadores_deudores>{

    /**
     * Supplies a fresh Connection for the server name on every call; nothing here keeps it open
     * between calls.
     */
    protected Persistencia persistencia;

    protected String server;

    /**
     * Shared per instance and rewritten by the data methods, so concurrent calls on one instance
     * overwrite each other's text; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Used by getCount(cb) as the base query; a criteria suffix is appended to it the same way as
     * in findBy.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.operadores_deudores";

    private final static String FIND_BY_BASE = "SELECT * FROM camiones.operadores_deudores";

    private final static String FIND_BY_ID = "SELECT * FROM camiones.operadores_deudores WHERE idoperador = ? ";

    /**
     * With no column list, the five placeholders follow the table's own column order, which create
     * binds as idoperador, saldoinicial, saldofinal, fechaultimoabono, observaciones.
     */
    private final static String INSERT = "INSERT INTO camiones.operadores_deudores VALUES (?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM camiones.operadores_deudores WHERE idoperador = ? ";

    /**
     * idoperador is the fifth placeholder because it feeds the WHERE clause, so edit binds it
     * last.
     */
    private final static String UPDATE = "UPDATE camiones.operadores_deudores SET saldoinicial = ?, saldofinal = ?, fechaultimoabono = ?, observaciones = ? WHERE idoperador = ?";


    @Inject
    public Operadores_deudoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Operadores_deudores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setDouble(i++, o.getSaldoinicial());
            pp.setDouble(i++, o.getSaldofinal());
            // A null date stays null; otherwise the java.util.Date is turned into a java.sql.Date
            // through its epoch milliseconds.
            pp.setDate(i++, (o.getFechaultimoabono() != null) ? new java.sql.Date(o.getFechaultimoabono().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            // Rendered before execution so a failed insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs); 
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Operadores_deudores obj) {
        lastQuery = "";
        int key = -1;
        // find runs on its own connection and resets lastQuery, so the existing row is read before
        // the UPDATE and used only to build the short form of the statement.
        Operadores_deudores original = find(obj);
        if (original != null) {
            Operadores_deudores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getSaldoinicial());
                pp.setDouble(i++, o.getSaldofinal());
                pp.setDate(i++, (o.getFechaultimoabono() != null) ? new java.sql.Date(o.getFechaultimoabono().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdoperador());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key>=0) {
                    // Replaces the full UPDATE text with one listing only the changed columns;
                    // when no column differs this becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs); 
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Operadores_deudores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs); 
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Operadores_deudores find(Operadores_deudores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
            // A null cb runs the join SQL as is; a non-empty values list is joined with " WHERE ";
            // otherwise the criteria text is appended directly with no WHERE added.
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
                    // Values are bound in list order starting at index 1, matching the order of
                    // placeholders in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list, so getMapFromRS starts again
                // from the first join; rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Operadores_deudores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Operadores_deudores o = null;
        List<Operadores_deudores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Operadores_deudores> findAll() {
        // Passing null selects FIND_BY_BASE with no criteria.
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
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        final String query = "SELECT CURRENT_TIMESTAMP";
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
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Operadores_deudores getEntityFromRS(ResultSet rs) throws SQLException {
        Operadores_deudores o = null;
        if (rs != null) {
            o = new Operadores_deudores();
            o.setIdoperador(rs.getInt("idoperador"));
            o.setSaldoinicial(rs.getDouble("saldoinicial"));
            o.setSaldofinal(rs.getDouble("saldofinal"));
            o.setFechaultimoabono(rs.getDate("fechaultimoabono"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Operadores_deudores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the first join from the iterator is taken as
            // this table's own entry; in recursive calls the caller has already consumed it and
            // passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Operadores_deudores();
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            // index advances once per column read, so a call starting at 1 passes 6 on to the next
            // DAO.
            index++;
            o.setSaldoinicial(rs.getDouble(alias + ".saldoinicial"));
            index++;
            o.setSaldofinal(rs.getDouble(alias + ".saldofinal"));
            index++;
            o.setFechaultimoabono(rs.getDate(alias + ".fechaultimoabono"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            // The iterator is shared down the chain: each DAO takes the next join and recurses,
            // and the last DAO creates the ModelMap that each caller then adds its own model to on
            // the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    @SuppressWarnings("unchecked")
                    final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class stops mapping of the whole row, and findBy turns
                    // this into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Stored under the alias, so two joins of this same table need different aliases to
            // keep both models.
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /*
     * Regresa el método UPDATE con sólo los campos que son diferentes entre el objeto
     * anterior y el objeto actual que desean actualizarse
     */
    private String getShortUpdate(Operadores_deudores before, Operadores_deudores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Values are taken from after; for example, if only saldofinal goes from 100.0 to 80.0,
        // the result is "UPDATE camiones.operadores_deudores SET saldofinal = ? WHERE idoperador =
        // ?" rendered with 80.0 and the id.
        String temp = "UPDATE camiones.operadores_deudores SET ";
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getSaldoinicial() != after.getSaldoinicial()) {
            temp += "saldoinicial = ?, ";
            lista.add(after.getSaldoinicial());
        }
        if (before.getSaldofinal() != after.getSaldofinal()) {
            temp += "saldofinal = ?, ";
            lista.add(after.getSaldofinal());
        }
        // When before has a date, equals decides; when it has none, the column is listed only if
        // after has one, so two null dates count as unchanged.
        if (before.getFechaultimoabono() != null && !before.getFechaultimoabono().equals(
                after.getFechaultimoabono())) {
            temp += "fechaultimoabono = ?, ";
            lista.add(after.getFechaultimoabono());
        } else if (before.getFechaultimoabono()
                != after.getFechaultimoabono()) {
            if (before.getFechaultimoabono() == null || after.getFechaultimoabono() == null) {
                temp += "fechaultimoabono = ?, ";
                lista.add(after.getFechaultimoabono());
            }
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The prefix is still unchanged only when no column differed, and then an empty string is
        // returned instead of an UPDATE with nothing to set.
        if (!temp.equals("UPDATE camiones.operadores_deudores SET ")) {
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoperador = ?";
            lista.add(after.getIdoperador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
