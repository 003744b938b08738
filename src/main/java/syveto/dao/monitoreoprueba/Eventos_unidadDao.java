/*
 * Reads and writes rows of the monitoreoprueba.eventos_unidad table as Eventos_unidad objects,
 * counts rows, and reads rows joined with other tables into ModelMap results. Each method that
 * runs a statement gets its own connection from persistencia for the injected server name, runs
 * one prepared statement, and closes the statement, result set and connection in finally. Most of
 * these methods write the SQL with its values filled in to lastQuery before executing, so both the
 * error log and getLastQuery can show it. edit overwrites that value afterwards with a shorter
 * UPDATE that lists only the changed columns. SQL errors are logged and returned as -1 or null
 * rather than thrown.
 */
package syveto.dao.monitoreoprueba;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoprueba.Eventos_unidad;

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

/**
 * Implements GenericDao so that the join walk in getMapFromRS can get any DAO by class from the
 * injector and call it through the same interface.
 */
public class Eventos_unidadDao implements GenericDao<Eventos_unidad> {

    /**
     * Supplies a fresh connection for each call; nothing here keeps a connection open between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Holds the text of the most recent statement built by this instance and is reset to "" at the
     * start of most calls, so it describes only the last call made.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreoprueba.eventos_unidad";
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreoprueba.eventos_unidad";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE ideventos_unidad = ? ";
    /**
     * Positional insert with 22 placeholders and no column list, so the bind order in create must
     * follow the table's physical column order, starting with ideventos_unidad.
     */
    private final static String INSERT = "INSERT INTO monitoreoprueba.eventos_unidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM monitoreoprueba.eventos_unidad WHERE ideventos_unidad = ? ";
    /**
     * Sets 21 columns and binds the key as the 22nd parameter, which is why edit binds
     * getIdeventos_unidad last.
     */
    private final static String UPDATE = "UPDATE monitoreoprueba.eventos_unidad SET idviaje = ?, idtipoviaje = ?, idevento = ?, idciudadevento = ?, observaciones = ?, estatus_evento = ?, fechahoracaptura = ?, idpersonal = ?, fechahoramod = ?, idoficinaviaje = ?, estatus = ?, hora_incidencia = ?, consecutivo = ?, idunidad = ?, idtipounidad = ?, noeconomico = ?, folioviaje = ?, idruta = ?, fechahorareal = ?, fechahoracierre = ?, idoperador = ? WHERE ideventos_unidad = ?";

    @Inject
    public Eventos_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Retorna el último query procesado por los métodos de esta clase
     *
     * @return String último query procesado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The key is bound from the object, so the caller chooses ideventos_unidad; there is
            // no database-generated id here.
            pp.setInt(i++, o.getIdeventos_unidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdtipoviaje());
            pp.setInt(i++, o.getIdevento());
            pp.setInt(i++, o.getIdciudadevento());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus_evento());
            // Nullable dates become SQL NULL, and the others are converted from java.util.Date to
            // Timestamp by their millisecond value.
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getHora_incidencia());
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getFolioviaje());
            pp.setInt(i++, o.getIdruta());
            pp.setTimestamp(i++, o.getFechahorareal() != null ? new Timestamp(o.getFechahorareal().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null);
            pp.setInt(i++, o.getIdoperador());
            // Built before executeUpdate so that a failing insert is still logged with its full
            // text.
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

    @Override
    public int edit(Eventos_unidad obj) {
        lastQuery = "";
        // find uses and closes its own connection and resets lastQuery, so it must finish before
        // this method opens the connection for the update.
        Eventos_unidad original = find(obj);
        if (original != null) {
            Eventos_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdtipoviaje());
                pp.setInt(i++, o.getIdevento());
                pp.setInt(i++, o.getIdciudadevento());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus_evento());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getHora_incidencia());
                pp.setInt(i++, o.getConsecutivo());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getFolioviaje());
                pp.setInt(i++, o.getIdruta());
                pp.setTimestamp(i++, o.getFechahorareal() != null ? new Timestamp(o.getFechahorareal().getTime()) : null);
                pp.setTimestamp(i++, o.getFechahoracierre() != null ? new Timestamp(o.getFechahoracierre().getTime()) : null);
                pp.setInt(i++, o.getIdoperador());
                // The key is the last placeholder, matching the WHERE clause of UPDATE.
                pp.setInt(i++, o.getIdeventos_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this replaces the
                // full statement with the change-only version after any completed update. For
                // example, if only idruta changed from 3 to 8, lastQuery becomes an UPDATE setting
                // idruta = 8 for this key.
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
        } else {
            // No row with this key exists, so nothing is executed; lastQuery keeps whatever find
            // left in it.
            return -1;
        }
    }

    @Override
    public int remove(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdeventos_unidad());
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

    @Override
    public Eventos_unidad find(Eventos_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdeventos_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is used; the key is expected to match at most one row.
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
            // A WHERE keyword is added only when cb has bound values. Without values, cb's
            // criteria text is appended as is, so it must supply its own leading keyword or space,
            // for example an ORDER BY clause.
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
                    // Values are bound with setObject in list order, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for each row, so the walk always
                // starts at the first join and column 1.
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

    @Override
    public List<Eventos_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Eventos_unidad o = null;
        List<Eventos_unidad> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Eventos_unidad> findAll() {
        // A null criteria takes the plain FIND_BY_BASE branch, which returns every row of the
        // table.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passes a null criteria, which counts every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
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

    @Override
    public Eventos_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Eventos_unidad o = null;
        if (rs != null) {
            o = new Eventos_unidad();
            o.setIdeventos_unidad(rs.getInt("ideventos_unidad"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            o.setIdevento(rs.getInt("idevento"));
            o.setIdciudadevento(rs.getInt("idciudadevento"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus_evento(rs.getInt("estatus_evento"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setEstatus(rs.getInt("estatus"));
            o.setHora_incidencia(rs.getString("hora_incidencia"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setFolioviaje(rs.getString("folioviaje"));
            o.setIdruta(rs.getInt("idruta"));
            o.setFechahorareal(rs.getTimestamp("fechahorareal"));
            o.setFechahoracierre(rs.getTimestamp("fechahoracierre"));
            o.setIdoperador(rs.getInt("idoperador"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Eventos_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // At the top level actual is null, so this call takes the first join from the iterator
            // as its own alias. In recursive calls the caller has already consumed that join and
            // passes it in as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Eventos_unidad();
            // The column order here must match the order in which jb's SELECT lists this table's
            // columns, because values are read by position and not by name.
            o.setIdeventos_unidad(rs.getInt(index++));
            o.setIdviaje(rs.getInt(index++));
            o.setIdtipoviaje(rs.getInt(index++));
            o.setIdevento(rs.getInt(index++));
            o.setIdciudadevento(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setEstatus_evento(rs.getInt(index++));
            o.setFechahoracaptura(rs.getTimestamp(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechahoramod(rs.getTimestamp(index++));
            o.setIdoficinaviaje(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setHora_incidencia(rs.getString(index++));
            o.setConsecutivo(rs.getInt(index++));
            o.setIdunidad(rs.getInt(index++));
            o.setIdtipounidad(rs.getInt(index++));
            o.setNoeconomico(rs.getString(index++));
            o.setFolioviaje(rs.getString(index++));
            o.setIdruta(rs.getInt(index++));
            o.setFechahorareal(rs.getTimestamp(index++));
            o.setFechahoracierre(rs.getTimestamp(index++));
            o.setIdoperador(rs.getInt(index++));

            // With index starting at 1, this table uses columns 1 to 22 and the next DAO starts at
            // 23. The shared iterator moves forward so that each DAO in the chain consumes exactly
            // one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created through the injector by class, so it gets its own
                // persistencia and server name. Only its row-mapping method is used here.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every earlier level then
                // adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Arma un UPDATE solo con las columnas que cambiaron, para dejarlo en lastQuery
    private String getShortUpdate(Eventos_unidad before, Eventos_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoprueba.eventos_unidad SET ";

        // After a successful find both objects share the same key, so this branch does not fire in
        // the path from edit.
        if (before.getIdeventos_unidad() != after.getIdeventos_unidad()) {
            temp = temp + "ideventos_unidad = ?, ";
            lista.add(after.getIdeventos_unidad());
        }

        if (before.getIdviaje() != after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        if (before.getIdtipoviaje() != after.getIdtipoviaje()) {
            temp = temp + "idtipoviaje = ?, ";
            lista.add(after.getIdtipoviaje());
        }

        if (before.getIdevento() != after.getIdevento()) {
            temp = temp + "idevento = ?, ";
            lista.add(after.getIdevento());
        }

        if (before.getIdciudadevento() != after.getIdciudadevento()) {
            temp = temp + "idciudadevento = ?, ";
            lista.add(after.getIdciudadevento());
        }

        // Text fields are compared with equals called on before's value.
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (before.getEstatus_evento() != after.getEstatus_evento()) {
            temp = temp + "estatus_evento = ?, ";
            lista.add(after.getEstatus_evento());
        }

        // Dates take two branches. The first catches a change from a non-null value, including a
        // change to null, because equals(null) is false. The second catches a change from null to
        // a value. For example, a fechahoracaptura going from null to a set time fails the first
        // test and passes the second. Two nulls pass neither, so that column is not listed.
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
            temp = temp + "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp = temp + "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp = temp + "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp = temp + "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }

        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp = temp + "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (!before.getHora_incidencia().equals(after.getHora_incidencia())) {
            temp = temp + "hora_incidencia = ?, ";
            lista.add(after.getHora_incidencia());
        }

        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp = temp + "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }

        if (before.getIdunidad() != after.getIdunidad()) {
            temp = temp + "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp = temp + "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp = temp + "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp = temp + "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }

        if (before.getIdruta() != after.getIdruta()) {
            temp = temp + "idruta = ?, ";
            lista.add(after.getIdruta());
        }

        if (before.getFechahorareal() != null && !before.getFechahorareal().equals(after.getFechahorareal())) {
            temp = temp + "fechahorareal = ?, ";
            lista.add(after.getFechahorareal());
        } else if (before.getFechahorareal() != after.getFechahorareal() && (before.getFechahorareal() == null || after.getFechahorareal() == null)) {
            temp = temp + "fechahorareal = ?, ";
            lista.add(after.getFechahorareal());
        }

        if (before.getFechahoracierre() != null && !before.getFechahoracierre().equals(after.getFechahoracierre())) {
            temp = temp + "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        } else if (before.getFechahoracierre() != after.getFechahoracierre() && (before.getFechahoracierre() == null || after.getFechahoracierre() == null)) {
            temp = temp + "fechahoracierre = ?, ";
            lista.add(after.getFechahoracierre());
        }

        if (before.getIdoperador() != after.getIdoperador()) {
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }

        // When the text still equals the bare prefix, no column differed, and the empty string is
        // returned instead of an UPDATE with nothing to set.
        if (!temp.equals("UPDATE monitoreoprueba.eventos_unidad SET ")) {
            // Drops the trailing ", " left by the last appended column. For example, "SET idviaje
            // = ?, " becomes "SET idviaje = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE ideventos_unidad = ?";
            // The key is added last so that it lines up with the ? in the WHERE clause just
            // appended, after all the changed values.
            lista.add(after.getIdeventos_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
