/*
 * Reads and writes rows of talones.facesp as Facesp objects over plain JDBC. Each public method
 * opens its own connection from persistencia for the injected server name and closes the
 * statement, result set and connection in a finally block. Insert, update and delete bind their
 * parameters through PreparedParams and address rows by the composite key remision, idcliente and
 * idoficinacte. Failures are logged and reported as -1 or null instead of being thrown. The
 * join-aware findBy chains getMapFromRS across DAOs so that one result row becomes a ModelMap of
 * models keyed by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Facesp;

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

/**
 * As a GenericDao this class can also be reached through the injector by another DAO's
 * getMapFromRS, which casts the instance to GenericDao and continues the join chain with it.
 */
public class FacespDao implements GenericDao<Facesp> {

    /**
     * Source of connections; each method asks it for a new one by server name and closes it before
     * returning, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named Server23.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values filled in. Most methods reset it
     * to empty first, so a failure before binding leaves it empty, and every call on this instance
     * overwrites it.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values; nothing else is prepared here, so a connection is only opened
     * when a method runs.
     */
    @Inject
    public FacespDao(
            Persistencia persistencia,
            @Named("Server23") String server
    ) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the shortened UPDATE that lists only changed columns, not the full
     * 33-parameter statement that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base of getCount(cb); criteria text is appended to it, so it must stay free of a WHERE
     * clause.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM talones.facesp";
        
    /**
     * Unfiltered select used by findBy(cb) and findAll; like GET_COUNT it gets criteria appended.
     */
    private static final String FIND_BY_BASE = 
        "SELECT * FROM talones.facesp";
    
    /**
     * Finds one row by the composite key; find binds the three placeholders in this order.
     */
    private static final String FIND_BY_ID = 
        "SELECT * FROM talones.facesp "
            + "WHERE remision = ? "
            + "AND idcliente = ? "
            + "AND idoficinacte = ? ";

    /**
     * No column list is given, so the 33 placeholders map to the table's declared column order.
     * create binds in that order, which is why remision comes third after rfcorigen and ruta, and
     * idcliente and idoficinacte come after idrecoleccion.
     */
    private static final String INSERT = 
        "INSERT INTO talones.facesp "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            
    /**
     * Same key as FIND_BY_ID, so remove and find address the same row for a given object.
     */
    private static final String DELETE = 
        "DELETE FROM talones.facesp "
            + "WHERE remision = ? "
            + "AND idcliente = ? "
            + "AND idoficinacte = ? ";

    /**
     * Sets 30 columns and filters on the three key columns, 33 placeholders in all. The key
     * columns are absent from the SET list, so edit can never change which key a row has.
     */
    private static final String UPDATE =
        "UPDATE talones.facesp "
            + "SET rfcorigen = ?, ruta = ?, numdestinatario = ?, numpares = ?, nomdestino = ?, sucursal = ?, calledestino = ?, coloniadestino = ?, cpdestino = ?, teldestino = ?, ciudaddestino = ?, estadodestino = ?, numcajas = ?, rfcdestino = ?, poliza = ?, fecha = ?, cla_talon = ?, noextdest = ?, nointdest = ?, observaciones = ?, idpersonaldoc = ?, fechadoc = ?, horadoc = ?, idrecoleccion = ?, idoficinarecoleccion = ?, ocurre = ?, idoficinaocurre = ?, tipopago = ?, idfacesp = ?, idoficinaprocesa = ? "
            + "WHERE remision = ? "
            + "AND idcliente = ? "
            + "AND idoficinacte = ?";

    /**
     * Inserts one row and returns what executeUpdate reports, the number of rows inserted, not a
     * generated key. On SQLException it logs with lastQuery and returns -1.
     */
    @Override
    public long create(Facesp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes are 1-based. The i++ sequence ties the order of the calls
            // below to INSERT's placeholder order, so adding or moving one call shifts every later
            // column.
            int i = 1;
            pp.setString(i++, o.getRfcorigen());
            pp.setString(i++, o.getRuta());
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getNumdestinatario());
            pp.setInt(i++, o.getNumpares());
            pp.setString(i++, o.getNomdestino());
            pp.setString(i++, o.getSucursal());
            pp.setString(i++, o.getCalledestino());
            pp.setString(i++, o.getColoniadestino());
            pp.setString(i++, o.getCpdestino());
            pp.setString(i++, o.getTeldestino());
            pp.setString(i++, o.getCiudaddestino());
            pp.setString(i++, o.getEstadodestino());
            pp.setInt(i++, o.getNumcajas());
            pp.setString(i++,  o.getRfcdestino());
            pp.setString(i++, o.getPoliza());
            // The model's java.util.Date becomes a java.sql.Date carrying the same epoch
            // milliseconds; a null date is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNoextdest());
            pp.setString(i++, o.getNointdest());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonaldoc());
            pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
            // Same conversion into java.sql.Time for the time-of-day column.
            pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
            pp.setInt(i++, o.getIdrecoleccion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacte());
            pp.setString(i++, o.getIdoficinarecoleccion());
            pp.setInt(i++, o.getOcurre());
            pp.setString(i++, o.getIdoficinaocurre());
            pp.setInt(i++, o.getTipopago());
            pp.setInt(i++, o.getIdfacesp());
            pp.setString(i++, o.getIdoficinaprocesa());
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Updates the row matching obj's key and returns the affected-row count. It returns -1 when
     * find reports no row with that key, or on SQLException. The row read by find is kept as
     * original so the changed columns can be listed afterwards.
     */
    @Override
    public int edit(Facesp obj) {
        lastQuery = "";
        // find runs on its own connection and also rewrites lastQuery, which is then rebuilt
        // below.
        Facesp original = find(obj);
        if (original != null) {
            Facesp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding order is the 30 SET values in UPDATE's column order, then remision,
                // idcliente and idoficinacte for the WHERE clause.
                int i = 1;
                pp.setString(i++, o.getRfcorigen());
                pp.setString(i++, o.getRuta());
                pp.setInt(i++, o.getNumdestinatario());
                pp.setInt(i++, o.getNumpares());
                pp.setString(i++, o.getNomdestino());
                pp.setString(i++, o.getSucursal());
                pp.setString(i++, o.getCalledestino());
                pp.setString(i++, o.getColoniadestino());
                pp.setString(i++, o.getCpdestino());
                pp.setString(i++, o.getTeldestino());
                pp.setString(i++, o.getCiudaddestino());
                pp.setString(i++, o.getEstadodestino());
                pp.setInt(i++, o.getNumcajas());
                pp.setString(i++,  o.getRfcdestino());
                pp.setString(i++, o.getPoliza());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getNoextdest());
                pp.setString(i++, o.getNointdest());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonaldoc());
                pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
                pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
                pp.setInt(i++, o.getIdrecoleccion());
                pp.setString(i++, o.getIdoficinarecoleccion());
                pp.setInt(i++, o.getOcurre());
                pp.setString(i++, o.getIdoficinaocurre());
                pp.setInt(i++, o.getTipopago());
                pp.setInt(i++, o.getIdfacesp());
                pp.setString(i++, o.getIdoficinaprocesa());
                // Key values come last because the WHERE placeholders follow the whole SET list.
                pp.setString(i++, o.getRemision());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacte());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it completes, so after a
                // successful run lastQuery is replaced by getShortUpdate's result. That result is
                // an empty string when no column differs from original.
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
        return -1;
    }

    /**
     * Deletes by composite key and returns the deleted-row count, which is 0 when nothing matched
     * and -1 on SQLException.
     */
    @Override
    public int remove(Facesp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacte());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Looks up by the three key fields of o, ignoring every other field, and returns a new Facesp
     * built from the first matching row. It returns null when nothing matches or a SQLException
     * occurs. Only the parameter variable is reassigned; the caller's object is not filled in.
     */
    @Override
    public Facesp find(Facesp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRemision());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacte());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join query described by jb, optionally filtered by cb, and maps each row to a
     * ModelMap with one model per joined table. A null jb yields an empty list without touching
     * the database. Any exception, including reflection errors and the RuntimeException thrown
     * from getMapFromRS, is logged and yields null.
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
            // There are three shapes. Without criteria, jb's SQL runs as is. Criteria with bound
            // values are joined with WHERE. Criteria without values are appended directly, so
            // their text must carry its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;

            // Values are bound in the order getValuesList returns them, which has to match the
            // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a column counter of 1.
                // With actual null, getMapFromRS takes the first join's alias from that iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Uses the same criteria handling as the join variant, but over FIND_BY_BASE, and maps rows
     * with getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Facesp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facesp o = null;
        List<Facesp> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null CriteriaBuilder takes the first branch of findBy, so the whole table is read without
     * WHERE.
     */
    @Override
    public List<Facesp> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs a count query, with criteria appended as in findBy, and returns the first column of the
     * first row as an int. With GET_COUNT and criteria text C that has values, the statement
     * becomes GET_COUNT + " WHERE " + C. It returns 0 when the query yields no row and -1 on
     * SQLException, so callers must tell -1 apart from a real count.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    /**
     * Counts rows of talones.facesp that match cb, using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row; null criteria leaves GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the local one and returns the
     * java.sql.Timestamp as a java.util.Date, or null on SQLException. It leaves lastQuery
     * unchanged and logs the literal statement instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column name into a new Facesp, so the caller must
     * already have moved rs onto a row with next(). Integer columns that are SQL NULL come back as
     * 0 from getInt, so the model cannot tell them from zero. It returns null only for a null rs;
     * a missing column raises SQLException to the caller.
     */
    @Override
    public Facesp getEntityFromRS(ResultSet rs) throws SQLException {
        Facesp o = null;
        if (rs != null) {
            o = new Facesp();
            o.setRfcorigen(rs.getString("rfcorigen"));
            o.setRuta(rs.getString("ruta"));
            o.setRemision(rs.getString("remision"));
            o.setNumdestinatario(rs.getInt("numdestinatario"));
            o.setNumpares(rs.getInt("numpares"));
            o.setNomdestino(rs.getString("nomdestino"));
            o.setSucursal(rs.getString("sucursal"));
            o.setCalledestino(rs.getString("calledestino"));
            o.setColoniadestino(rs.getString("coloniadestino"));
            o.setCpdestino(rs.getString("cpdestino"));
            o.setTeldestino(rs.getString("teldestino"));
            o.setCiudaddestino(rs.getString("ciudaddestino"));
            o.setEstadodestino(rs.getString("estadodestino"));
            o.setNumcajas(rs.getInt("numcajas"));
            o.setRfcdestino(rs.getString("rfcdestino"));
            o.setPoliza(rs.getString("poliza"));
            o.setFecha(rs.getDate("fecha"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNoextdest(rs.getString("noextdest"));
            o.setNointdest(rs.getString("nointdest"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonaldoc(rs.getInt("idpersonaldoc"));
            o.setFechadoc(rs.getDate("fechadoc"));
            o.setHoradoc(rs.getTime("horadoc"));
            o.setIdrecoleccion(rs.getInt("idrecoleccion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacte(rs.getString("idoficinacte"));
            o.setIdoficinarecoleccion(rs.getString("idoficinarecoleccion"));
            o.setOcurre(rs.getInt("ocurre"));
            o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setIdfacesp(rs.getInt("idfacesp"));
            o.setIdoficinaprocesa(rs.getString("idoficinaprocesa"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's Facesp from alias-qualified columns of the current row, hands the rest
     * of the join chain to the next DAO, and then stores the Facesp in the returned map under its
     * alias. actual is the Join this DAO was called for; when it is null, as on findBy's first
     * call, the alias comes from the iterator's next element instead. Columns are read by name,
     * and i is only advanced to be handed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facesp o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facesp();
            o.setRfcorigen(rs.getString(alias + ".rfcorigen"));
            // Advanced once per column read. The 33 columns move it from 1 to 34 on a first call,
            // and that value is what the next DAO receives.
            i++;
            o.setRuta(rs.getString(alias + ".ruta"));
            i++;
            o.setRemision(rs.getString(alias + ".remision"));
            i++;
            o.setNumdestinatario(rs.getInt(alias + ".numdestinatario"));
            i++;
            o.setNumpares(rs.getInt(alias + ".numpares"));
            i++;
            o.setNomdestino(rs.getString(alias + ".nomdestino"));
            i++;
            o.setSucursal(rs.getString(alias + ".sucursal"));
            i++;
            o.setCalledestino(rs.getString(alias + ".calledestino"));
            i++;
            o.setColoniadestino(rs.getString(alias + ".coloniadestino"));
            i++;
            o.setCpdestino(rs.getString(alias + ".cpdestino"));
            i++;
            o.setTeldestino(rs.getString(alias + ".teldestino"));
            i++;
            o.setCiudaddestino(rs.getString(alias + ".ciudaddestino"));
            i++;
            o.setEstadodestino(rs.getString(alias + ".estadodestino"));
            i++;
            o.setNumcajas(rs.getInt(alias + ".numcajas"));
            i++;
            o.setRfcdestino(rs.getString(alias + ".rfcdestino"));
            i++;
            o.setPoliza(rs.getString(alias + ".poliza"));
            i++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            i++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            i++;
            o.setNoextdest(rs.getString(alias + ".noextdest"));
            i++;
            o.setNointdest(rs.getString(alias + ".nointdest"));
            i++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            i++;
            o.setIdpersonaldoc(rs.getInt(alias + ".idpersonaldoc"));
            i++;
            o.setFechadoc(rs.getDate(alias + ".fechadoc"));
            i++;
            o.setHoradoc(rs.getTime(alias + ".horadoc"));
            i++;
            o.setIdrecoleccion(rs.getInt(alias + ".idrecoleccion"));
            i++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            i++;
            o.setIdoficinacte(rs.getString(alias + ".idoficinacte"));
            i++;
            o.setIdoficinarecoleccion(rs.getString(alias + ".idoficinarecoleccion"));
            i++;
            o.setOcurre(rs.getInt(alias + ".ocurre"));
            i++;
            o.setIdoficinaocurre(rs.getString(alias + ".idoficinaocurre"));
            i++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            i++;
            o.setIdfacesp(rs.getInt(alias + ".idfacesp"));
            i++;
            o.setIdoficinaprocesa(rs.getString(alias + ".idoficinaprocesa"));
            i++;

            // Recursion step: the next Join's DAO class is resolved through InjectorContainer and
            // called with the same iterator. Each DAO therefore consumes one Join, and the chain
            // stops when the iterator is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so mapping stops with a
                // RuntimeException, which findBy logs before returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, i, join, j);
            } else {
                // End of the chain: an empty map that each level fills as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the last join's model is
            // inserted first and this table's model last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose value in after differs from
     * before, with the values filled in by DBUtils, for use as lastQuery after edit. Strings are
     * compared with equals on the before value and ints with !=. If only ruta and numcajas differ,
     * the result renders SET ruta = ?, numcajas = ? plus the key WHERE clause with five values. It
     * returns an empty string when nothing differs.
     */
    private String getShortUpdate(Facesp before, Facesp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp;
        temp = "UPDATE talones.facesp SET ";
        if (!before.getRfcorigen().equals(after.getRfcorigen())) {
            temp += "rfcorigen = ?, ";
            lista.add(after.getRfcorigen());
        }
        if (!before.getRuta().equals(after.getRuta())) {
            temp += "ruta = ?, ";
            lista.add(after.getRuta());
        }
        if (!before.getRemision().equals(after.getRemision())) {
            temp += "remision = ?, ";
            lista.add(after.getRemision());
        }
        if (before.getNumdestinatario() != after.getNumdestinatario()) {
            temp += "numdestinatario = ?, ";
            lista.add(after.getNumdestinatario());
        }
        if (before.getNumpares() != after.getNumpares()) {
            temp += "numpares = ?, ";
            lista.add(after.getNumpares());
        }
        if (!before.getNomdestino().equals(after.getNomdestino())) {
            temp += "nomdestino = ?, ";
            lista.add(after.getNomdestino());
        }
        if (!before.getSucursal().equals(after.getSucursal())) {
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        if (!before.getCalledestino().equals(after.getCalledestino())) {
            temp += "calledestino = ?, ";
            lista.add(after.getCalledestino());
        }
        if (!before.getColoniadestino().equals(after.getColoniadestino())) {
            temp += "coloniadestino = ?, ";
            lista.add(after.getColoniadestino());
        }
        if (!before.getCpdestino().equals(after.getCpdestino())) {
            temp += "cpdestino = ?, ";
            lista.add(after.getCpdestino());
        }
        if (!before.getTeldestino().equals(after.getTeldestino())) {
            temp += "teldestino = ?, ";
            lista.add(after.getTeldestino());
        }
        if (!before.getCiudaddestino().equals(after.getCiudaddestino())) {
            temp += "ciudaddestino = ?, ";
            lista.add(after.getCiudaddestino());
        }
        if (!before.getEstadodestino().equals(after.getEstadodestino())) {
            temp += "estadodestino = ?, ";
            lista.add(after.getEstadodestino());
        }
        if (before.getNumcajas() != after.getNumcajas()) {
            temp += "numcajas = ?, ";
            lista.add(after.getNumcajas());
        }
        if (!before.getRfcdestino().equals(after.getRfcdestino())) {
            temp += "rfcdestino = ?, ";
            lista.add(after.getRfcdestino());
        }
        if (!before.getPoliza().equals(after.getPoliza())) {
            temp += "poliza = ?, ";
            lista.add(after.getPoliza());
        }
        // Dates need two branches. The first catches a non-null before value that differs,
        // including an after value of null. The second catches a null before with a non-null
        // after, where the references differ and one is null. When both are null, nothing is
        // added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getNoextdest().equals(after.getNoextdest())) {
            temp += "noextdest = ?, ";
            lista.add(after.getNoextdest());
        }
        if (!before.getNointdest().equals(after.getNointdest())) {
            temp += "nointdest = ?, ";
            lista.add(after.getNointdest());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonaldoc() != after.getIdpersonaldoc()) {
            temp += "idpersonaldoc = ?, ";
            lista.add(after.getIdpersonaldoc());
        }
        // Same two-branch null handling as fecha, applied to fechadoc.
        if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        // Same two-branch null handling, applied to the time column horadoc.
        if (before.getHoradoc() != null && !before.getHoradoc().equals(after.getHoradoc())) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        } else if (before.getHoradoc() != after.getHoradoc() && (before.getHoradoc() == null || after.getHoradoc() == null)) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        }
        if (before.getIdrecoleccion() != after.getIdrecoleccion()) {
            temp += "idrecoleccion = ?, ";
            lista.add(after.getIdrecoleccion());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacte().equals(after.getIdoficinacte())) {
            temp += "idoficinacte = ?, ";
            lista.add(after.getIdoficinacte());
        }
        if (!before.getIdoficinarecoleccion().equals(after.getIdoficinarecoleccion())) {
            temp += "idoficinarecoleccion = ?, ";
            lista.add(after.getIdoficinarecoleccion());
        }
        if (before.getOcurre() != after.getOcurre()) {
            temp += "ocurre = ?, ";
            lista.add(after.getOcurre());
        }
        if (!before.getIdoficinaocurre().equals(after.getIdoficinaocurre())) {
            temp += "idoficinaocurre = ?, ";
            lista.add(after.getIdoficinaocurre());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getIdfacesp() != after.getIdfacesp()) {
            temp += "idfacesp = ?, ";
            lista.add(after.getIdfacesp());
        }
        if (!before.getIdoficinaprocesa().equals(after.getIdoficinaprocesa())) {
            temp += "idoficinaprocesa = ?, ";
            lista.add(after.getIdoficinaprocesa());
        }
        // Comparing against the untouched prefix shows whether any column was added. If one was,
        // substring drops the trailing ", " left by the last column, so "... numcajas = ?, "
        // becomes "... numcajas = ?".
        if (!temp.equals("UPDATE talones.facesp SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE remision = ? AND idcliente = ? AND idoficinacte = ?";
            // Key values are appended last to match the three WHERE placeholders, and they are
            // taken from after, the same object whose key edit used in its WHERE clause.
            lista.add(after.getRemision());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficinacte());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
