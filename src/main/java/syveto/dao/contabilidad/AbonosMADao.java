/*
 * Reads and writes AbonosMA records in a table named contabilidad.abonos plus a suffix set through
 * setTabla. Every SQL template carries the #&tabla&# marker, and each method swaps it for that
 * suffix before preparing the statement. A row is identified by no_talon, fecha1 and hora1
 * together. Each call opens its own connection to server, binds values by position, stores the
 * rendered SQL in lastQuery for logging and callers, and closes everything in finally. Most
 * methods throw until setTabla has been called, and both tabla and lastQuery persist on the
 * instance between calls.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.AbonosMA;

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

public class AbonosMADao implements GenericDao<AbonosMA> {

    /**
     * Source of connections; each call asks it for a new one to the database named by server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call. Each data call resets it to an empty string
     * first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";
    /**
     * Table-name suffix put in place of #&tabla&# in every template. It stays null until setTabla
     * runs, and most methods refuse to work while it is null.
     */
    protected String tabla;
    /**
     * Base for getCount(cb). Criteria text or a WHERE clause is appended after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.abonos#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.abonos#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.abonos#&tabla&# WHERE no_talon = ? AND fecha1 = ? AND hora1 = ? ";
    /**
     * Has no column list, so the 18 placeholders bind in the table's physical column order. The
     * order of setters in create must follow that order exactly.
     */
    private static final String INSERT = "INSERT INTO contabilidad.abonos#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.abonos#&tabla&# WHERE no_talon = ? AND fecha1 = ? AND hora1 = ? ";
    /**
     * Binds 15 SET values followed by the 3 key values, for 18 parameters in all. The key columns
     * themselves are never rewritten by this statement.
     */
    private static final String UPDATE = "UPDATE contabilidad.abonos#&tabla&# SET idpoliza = ?, cla_talon = ?, referencia = ?, idoficina = ?, idcuenta = ?, tip_dcto = ?, unidad = ?, remite = ?, importe = ?, tip_abo = ?, ref_abo = ?, obs_abono = ?, idpersonal = ?, imp_tal = ?, sal_tal = ? WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";

    /**
     * Guice supplies both arguments. The server name comes from the binding named Server13.
     */
    @Inject
    public AbonosMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Gives the SQL text of the last call, with parameters filled in. After a successful edit it
     * holds only the changed-column UPDATE, which is an empty string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal text NULL, so every template then names the
     * table abonosNULL. After any call to this method, tabla is never null, so the null checks in
     * the other methods no longer throw.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the update count from executeUpdate, which is 1 for a single inserted row, not a
     * generated key. It returns -1 when an SQLException is caught.
     */
    @Override
    public long create(AbonosMA o) {
        // This guard only catches a setTabla call that never happened. After any setTabla call,
        // tabla holds at least the text NULL.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained outside the try, so a failure here is not caught by the SQLException handler.
        // The finally block does not run for it either.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setLong(i++, o.getIdpoliza());
            pp.setLong(i++, o.getCla_talon());
            pp.setLong(i++, o.getReferencia());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getTip_dcto());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getRemite());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getTip_abo());
            pp.setString(i++, o.getRef_abo());
            pp.setString(i++, o.getObs_abono());
            // Turns java.util.Date into java.sql.Date using its epoch milliseconds. A null value
            // stays null and is bound as SQL NULL through PreparedParams.
            pp.setDate(i++, (o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null));
            pp.setTime(i++, (o.getHora1() != null ? new Time(o.getHora1().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImp_tal());
            pp.setDouble(i++, o.getSal_tal());
            // Rendered only after every parameter is bound. If prepareStatement or a setter fails,
            // the log receives the empty lastQuery set earlier.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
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
     * First loads the stored row by key with find, which also resets lastQuery. If no row matches,
     * or find fails, it returns -1 without running an update.
     */
    @Override
    public int edit(AbonosMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        AbonosMA original = find(obj);
        if (original != null) {
            AbonosMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            // A second connection is opened here because find has already closed its own.
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdpoliza());
                pp.setLong(i++, o.getCla_talon());
                pp.setLong(i++, o.getReferencia());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdcuenta());
                pp.setInt(i++, o.getTip_dcto());
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getRemite());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getTip_abo());
                pp.setString(i++, o.getRef_abo());
                pp.setString(i++, o.getObs_abono());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDouble(i++, o.getImp_tal());
                pp.setDouble(i++, o.getSal_tal());
// where
                pp.setLong(i++, o.getNo_talon());
                // The key values sit after the 15 SET values, matching the WHERE placeholders 16
                // to 18 in UPDATE.
                pp.setDate(i++, (o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null));
                pp.setTime(i++, (o.getHora1() != null ? new Time(o.getHora1().getTime()) : null));
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the logged full UPDATE is replaced by a statement listing only the
                // columns that differ between the stored row and obj.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, meaning either no such key or an SQL error in
        // find.
        return -1;
    }

    /**
     * Deletes by the three key columns and returns the number of rows removed. That count is 0
     * when nothing matches and -1 on an SQLException.
     */
    @Override
    public int remove(AbonosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setDate(i++, (o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null));
            pp.setTime(i++, (o.getHora1() != null ? new Time(o.getHora1().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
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
     * Returns a new entity built from the stored row, not the argument. A missing row and an SQL
     * error both come back as null.
     */
    @Override
    public AbonosMA find(AbonosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setDate(i++, (o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null));
            pp.setTime(i++, (o.getHora1() != null ? new Time(o.getHora1().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. Any further rows with the same key are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Unlike the other queries, this one does not use tabla. The whole SELECT with its joins comes
     * from jb.toString(), and a null jb returns an empty list without touching the database.
     */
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
                // WHERE is added only when the criteria carry bound values. Otherwise the criteria
                // text is appended as-is, so it must supply its own leading space or keyword.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts at column index 1 with a fresh iterator over the join list.
                // That way the first join's alias always names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Selects every column from the suffixed table and applies the same WHERE-or-append rule for
     * criteria as the join variant. It returns null on an SQLException and a possibly empty list
     * otherwise.
     */
    @Override
    public List<AbonosMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        AbonosMA o = null;
        List<AbonosMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // A non-null but empty value list binds nothing here, yet lastQuery is still
                // rendered with WHERE. The prepared statement itself had the criteria appended
                // without one.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria selects the whole table with no WHERE clause.
     */
    @Override
    public List<AbonosMA> findAll() {
        return findBy(null);
    }

    /**
     * The query must contain #&tabla&# for the suffix to be applied. Only column 1 of the first
     * row is read, and rows stays 0 when the result set is empty.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed count from a real count of 0.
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

    /**
     * Reads the time from the database server's clock, not the JVM's. It needs no table, so it
     * works before setTabla has been called.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps columns by name, so column order in the result set does not matter. Following JDBC
     * rules, an SQL NULL in a numeric column becomes 0, and in a date or time column becomes null.
     */
    @Override
    public AbonosMA getEntityFromRS(ResultSet rs) throws SQLException {
        AbonosMA o = null;
        if (rs != null) {
            o = new AbonosMA();
            o.setNo_talon(rs.getLong("no_talon"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setCla_talon(rs.getLong("cla_talon"));
            o.setReferencia(rs.getLong("referencia"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setTip_dcto(rs.getInt("tip_dcto"));
            o.setUnidad(rs.getString("unidad"));
            o.setRemite(rs.getString("remite"));
            o.setImporte(rs.getDouble("importe"));
            o.setTip_abo(rs.getString("tip_abo"));
            o.setRef_abo(rs.getString("ref_abo"));
            o.setObs_abono(rs.getString("obs_abono"));
            o.setFecha1(rs.getDate("fecha1"));
            o.setHora1(rs.getTime("hora1"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImp_tal(rs.getDouble("imp_tal"));
            o.setSal_tal(rs.getDouble("sal_tal"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads one AbonosMA from the joined row and hands off to the DAO of the next join, then adds
     * its own model under its alias. The result is one ModelMap that gathers every table in the
     * join chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        AbonosMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller DAO passes the Join it already took from the iterator. Only the first DAO
            // in the chain, called with actual null, takes its own Join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new AbonosMA();
            // Columns are read by the label alias.column, so the join SQL must expose those
            // labels. index only counts columns, moving forward by 18 in total, for example from 1
            // to 19, before it is passed on.
            o.setNo_talon(rs.getLong(alias+".no_talon"));
            index++;
            o.setIdpoliza(rs.getLong(alias+".idpoliza"));
            index++;
            o.setCla_talon(rs.getLong(alias+".cla_talon"));
            index++;
            o.setReferencia(rs.getLong(alias+".referencia"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setTip_dcto(rs.getInt(alias+".tip_dcto"));
            index++;
            o.setUnidad(rs.getString(alias+".unidad"));
            index++;
            o.setRemite(rs.getString(alias+".remite"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setTip_abo(rs.getString(alias+".tip_abo"));
            index++;
            o.setRef_abo(rs.getString(alias+".ref_abo"));
            index++;
            o.setObs_abono(rs.getString(alias+".obs_abono"));
            index++;
            o.setFecha1(rs.getDate(alias+".fecha1"));
            index++;
            o.setHora1(rs.getTime(alias+".hora1"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setImp_tal(rs.getDouble(alias+".imp_tal"));
            index++;
            o.setSal_tal(rs.getDouble(alias+".sal_tal"));
            index++;
            // The iterator is shared down the chain, so each DAO takes the next Join in list
            // order. The last DAO creates the empty ModelMap that earlier ones fill as the calls
            // return.
            if (join.hasNext()) {
                Join j = join.next();
                // Each join needs a DAO class so the injector can build the DAO that reads its
                // columns.
                if (j.getDao() == null) {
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
     * Builds an UPDATE for the log that lists only the fields that differ. Primitives are compared
     * with !=, strings with equals, and dates with null-aware checks. For example, if only importe
     * changed from 100.0 to 150.0, the result is UPDATE contabilidad.abonos plus tabla, SET
     * importe = ?, WHERE on the key, with values 150.0, no_talon, fecha1 and hora1.
     */
    private String getShortUpdate(AbonosMA before, AbonosMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.abonos" + tabla + " SET ";
        if (before.getNo_talon() != after.getNo_talon()) {
            temp += "no_talon = ?, ";
            lista.add(after.getNo_talon());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (before.getCla_talon() != after.getCla_talon()) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getReferencia() != after.getReferencia()) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // String fields are compared by calling equals on the stored value.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getTip_dcto() != after.getTip_dcto()) {
            temp += "tip_dcto = ?, ";
            lista.add(after.getTip_dcto());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getRemite().equals(after.getRemite())) {
            temp += "remite = ?, ";
            lista.add(after.getRemite());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getTip_abo().equals(after.getTip_abo())) {
            temp += "tip_abo = ?, ";
            lista.add(after.getTip_abo());
        }
        if (!before.getRef_abo().equals(after.getRef_abo())) {
            temp += "ref_abo = ?, ";
            lista.add(after.getRef_abo());
        }
        if (!before.getObs_abono().equals(after.getObs_abono())) {
            temp += "obs_abono = ?, ";
            lista.add(after.getObs_abono());
        }
        // The first branch handles a non-null stored date that differs from the new one. The
        // else-if catches a null stored date with a non-null new one. Both null means the
        // references are equal, so the field is left out.
        if ((before.getFecha1() != null) && !before.getFecha1().equals(after.getFecha1())) {
            temp += "fecha1 = ?, ";
            lista.add(after.getFecha1());
        } else if ((before.getFecha1() != after.getFecha1()) && (before.getFecha1() == null || after.getFecha1() == null)) {
            temp += "fecha1 = ?, ";
            lista.add(after.getFecha1());
        }
        if ((before.getHora1() != null) && !before.getHora1().equals(after.getHora1())) {
            temp += "hora1 = ?, ";
            lista.add(after.getHora1());
        } else if ((before.getHora1() != after.getHora1()) && (before.getHora1() == null || after.getHora1() == null)) {
            temp += "hora1 = ?, ";
            lista.add(after.getHora1());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getImp_tal() != after.getImp_tal()) {
            temp += "imp_tal = ?, ";
            lista.add(after.getImp_tal());
        }
        if (before.getSal_tal() != after.getSal_tal()) {
            temp += "sal_tal = ?, ";
            lista.add(after.getSal_tal());
        }
        // The text still equals the bare prefix only when no field differed. In that case the
        // method returns an empty string instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE contabilidad.abonos" + tabla + " SET ")) {
            // Removes the trailing comma and space left by the last column that was appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";
            // Key values come from the edited object, in the same order as the three WHERE
            // placeholders.
            lista.add(after.getNo_talon());
            lista.add(after.getFecha1());
            lista.add(after.getHora1());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
