/*
 * Maps rows of the facturacion1.timbrado table to Timbrado objects, identified by the composite
 * key idempresa, idfactura and tipo. Each public method opens its own connection from persistencia
 * for the injected server name, runs one prepared statement and closes the statement, result set
 * and connection in finally, so no connection outlives a call. lastQuery is shared state that most
 * methods reset and then overwrite with the statement rendered with its bound values, which is
 * also the text logged when a SQLException is caught. edit calls find before updating, and the
 * join variant of findBy hands each row to getMapFromRS, which passes it on through other DAOs
 * obtained from the injector.
 */
package syveto.dao.facturacion1;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacion1.Timbrado;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class TimbradoDao implements GenericDao<Timbrado> {

    protected Persistencia persistencia; //Genera conexiones a bases de datos
    protected String server; //Servidor o base de datos a usar
    /**
     * Readable SQL of the most recent call, with parameters substituted; after a successful edit
     * it holds only the changed-column UPDATE, or "" when nothing changed. getCurrentDate leaves
     * it untouched.
     */
    protected String lastQuery = "";
    /**
     * Default query for getCount(cb); criteria are appended to it the same way as in findBy.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM facturacion1.timbrado";
    private final static String FIND_BY_BASE = "SELECT * FROM facturacion1.timbrado";
    /**
     * Key placeholders are always bound in the order idempresa, idfactura, tipo, here and in
     * DELETE and the tail of UPDATE.
     */
    private final static String FIND_BY_ID =  "SELECT * FROM facturacion1.timbrado WHERE idempresa = ? "
        + "AND idfactura = ? "
        + "AND tipo = ? ";
    /**
     * No column list is given, so the nine values must be bound in the table's physical column
     * order; create binds them as idempresa, idfactura, tipo, estatus, codigo, mensaje, uuid,
     * timbre, ruta_xml.
     */
    private final static String INSERT =  "INSERT INTO facturacion1.timbrado VALUES (?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM facturacion1.timbrado WHERE idempresa = ? "
        + "AND idfactura = ? "
        + "AND tipo = ? ";
    /**
     * Only the six non-key columns are set; the key appears only in WHERE, so edit cannot move a
     * row to another key.
     */
    private final static String UPDATE =  "UPDATE facturacion1.timbrado SET estatus = ?, codigo = ?, mensaje = ?, uuid = ?, timbre = ?, ruta_xml = ? "
        + "WHERE idempresa = ? "

    + "AND idfactura = ? "
    + "AND tipo = ?";

    /**
     * Guice supplies the connection factory and the server name bound as "Server13".
     */
    @Inject
    public TimbradoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate widened to long (1 for one inserted row),
     * not a generated key, and -1 when a SQLException is caught.
     */
    @Override
    public long create(Timbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(
            INSERT
            );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdfactura());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getCodigo());
            pp.setString(i++, o.getMensaje());
            pp.setString(i++, o.getUuid());
            pp.setString(i++, o.getTimbre());
            pp.setString(i++, o.getRuta_xml());
            // Rendered before execution so that the catch block logs the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long) ps.executeUpdate();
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
     * Loads the stored row by obj's key first; when find returns null (no row or an error) no
     * UPDATE runs and -1 is returned. Otherwise returns the updated-row count, which is 0 if the
     * row vanished between the two statements.
     */
    @Override
    public int edit(Timbrado obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, so the UPDATE below
        // runs on a second connection.
        Timbrado original = find(obj);
        if (original != null) {
            Timbrado o = obj;

                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getCodigo());
                    pp.setString(i++, o.getMensaje());
                    pp.setString(i++, o.getUuid());
                    pp.setString(i++, o.getTimbre());
                    pp.setString(i++, o.getRuta_xml());
                    pp.setInt(i++, o.getIdempresa());
                    pp.setInt(i++, o.getIdfactura());
                    pp.setInt(i++, o.getTipo());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate reports a count of zero or more, so this runs after every
                    // successful update, replacing the full UPDATE text with one listing only the
                    // columns that differ from the stored row.
                    if(key >= 0)
                        lastQuery = getShortUpdate(original, o);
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
     * Returns the number of deleted rows: 0 when no row matches the key, -1 on a SQLException.
     */
    @Override
    public int remove(Timbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdempresa());
            pp.setInt(i++ , o.getIdfactura());
            pp.setInt(i++ , o.getTipo());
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
     * Only the three key fields of o are read; on a match the parameter is replaced by a new
     * instance built from the row, so the caller's object is not modified. Null means either no
     * row or a caught SQLException.
     */
    @Override
    public Timbrado find(Timbrado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++ , o.getIdempresa());
            pp.setInt(i++ , o.getIdfactura());
            pp.setInt(i++ , o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * SQL comes from jb.toString(); a null JoinBuilder yields an empty list without connecting or
     * touching lastQuery. Catches Exception rather than SQLException because getMapFromRS may also
     * throw reflection and runtime exceptions, and then returns null instead of a list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when there are values to bind; with a null or empty value
            // list the criteria text is appended directly, so any keyword it needs must come from
            // getPreparedCriteria itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else
                    lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator starting at column index 1, so the first join in
                // the list supplies the alias for this table's columns.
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
     * Same query composition as the join variant but over FIND_BY_BASE. For example, criteria
     * "idempresa = ?" with values [5] prepares "SELECT * FROM facturacion1.timbrado WHERE
     * idempresa = ?" and binds 5 at position 1.
     */
    @Override
    public List<Timbrado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Timbrado o = null;
        List<Timbrado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else
                lastQuery = FIND_BY_BASE;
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
     * A null builder selects FIND_BY_BASE with no filter, so every row is returned.
     */
    @Override
    public List<Timbrado> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column; returns 0 when no row comes back and -1 on
     * a SQLException.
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
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
       return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock,
     * not the JVM's; null on an empty result or error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            String SQL = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(SQL);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names; the caller must already have moved the
     * cursor with next(). A null ResultSet gives null.
     */
    @Override
    public Timbrado getEntityFromRS(ResultSet rs) throws SQLException {
        Timbrado o = null;
        if (rs != null) {
            o = new Timbrado();
            o.setIdempresa(rs.getInt("idempresa"));
            o.setIdfactura(rs.getInt("idfactura"));
            o.setTipo(rs.getInt("tipo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setCodigo(rs.getInt("codigo"));
            o.setMensaje(rs.getString("mensaje"));
            o.setUuid(rs.getString("uuid"));
            o.setTimbre(rs.getString("timbre"));
            o.setRuta_xml(rs.getString("ruta_xml"));
            return o;
        }
        return null;
    }

    /**
     * Builds one Timbrado from columns qualified as alias.column, then either hands the rest of
     * the row to the next DAO in the join chain or starts an empty ModelMap, and finally adds this
     * model under its alias. The alias comes from actual when this DAO is a later link; on the
     * first call actual is null and the first Join is consumed. Example: joins [t, x] with actual
     * null reads t.idempresa through t.ruta_xml, moves index from 1 to 10, calls x's DAO with
     * index 10 and actual x, then adds the Timbrado to the returned map under "t".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Timbrado o = null;
        String alias = null;
        if(rs != null && join != null) {
            if(actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Timbrado();
            // index advances once per column read (nine in total), but columns are read by name;
            // the counter only tells the next DAO where its columns start.
            o.setIdempresa(rs.getInt(alias + ".idempresa"));index++;
            o.setIdfactura(rs.getInt(alias + ".idfactura"));index++;
            o.setTipo(rs.getInt(alias + ".tipo"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setCodigo(rs.getInt(alias + ".codigo"));index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));index++;
            o.setUuid(rs.getString(alias + ".uuid"));index++;
            o.setTimbre(rs.getString(alias + ".timbre"));index++;
            o.setRuta_xml(rs.getString(alias + ".ruta_xml"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class; the RuntimeException aborts
                // the whole row and, inside findBy, makes that call return null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created by the injector from the Join's class and receives the
                // same iterator, so each link consumes exactly one Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values field by field, ints with != and strings with
     * Objects.equals so null equals null, and builds a SET clause of changed columns only, taking
     * values from after. Key fields also match here, because before was loaded with after's key.
     * Example: estatus 1 to 2, all else equal, gives "UPDATE facturacion1.timbrado SET estatus = ?
     * WHERE idempresa = ? AND idfactura = ? AND tipo = ?" rendered with [2, idempresa, idfactura,
     * tipo].
     */
    private String getShortUpdate(Timbrado before, Timbrado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacion1.timbrado SET ";
        if(before.getIdempresa() != after.getIdempresa()){
           temp += "idempresa = ?, ";
           lista.add(after.getIdempresa());
        }
        if(before.getIdfactura() != after.getIdfactura()){
           temp += "idfactura = ?, ";
           lista.add(after.getIdfactura());
        }
        if(before.getTipo() != after.getTipo()){
           temp += "tipo = ?, ";
           lista.add(after.getTipo());
        }
        if(before.getEstatus() != after.getEstatus()){
           temp += "estatus = ?, ";
           lista.add(after.getEstatus());
        }
        if(before.getCodigo() != after.getCodigo()){
           temp += "codigo = ?, ";
           lista.add(after.getCodigo());
        }
        if(!Objects.equals(before.getMensaje(), after.getMensaje())){
           temp += "mensaje = ?, ";
           lista.add(after.getMensaje());
        }
        if(!Objects.equals(before.getUuid(), after.getUuid())){
           temp += "uuid = ?, ";
           lista.add(after.getUuid());
        }
        if(!Objects.equals(before.getTimbre(), after.getTimbre())){
           temp += "timbre = ?, ";
           lista.add(after.getTimbre());
        }
        if(!Objects.equals(before.getRuta_xml(), after.getRuta_xml())){
           temp += "ruta_xml = ?, ";
           lista.add(after.getRuta_xml());
        }
        // Text still equal to the prefix means no column changed, and "" is returned; otherwise
        // the trailing ", " is cut before the key condition is added.
        if(!temp.equals(("" + "UPDATE facturacion1.timbrado SET "))){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idempresa = ? AND idfactura = ? AND tipo = ?";
            // Key values are appended last so they line up with the three WHERE placeholders after
            // the SET values.
            lista.add(after.getIdempresa());
            lista.add(after.getIdfactura());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
