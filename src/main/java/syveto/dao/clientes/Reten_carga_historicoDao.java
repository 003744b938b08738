/*
 * Reads and writes rows of the clientes.reten_carga_historico table: it inserts, updates, deletes
 * and looks up rows by a four-column key (idreten_carga_historico, idpeticion, idcliente,
 * idoficina), and lists or counts rows under optional criteria. Each method opens its own
 * connection from persistencia for the injected server name, binds values by position, and closes
 * the result set, statement and connection in finally. Every SQL method except getCurrentDate
 * resets lastQuery and then stores a readable copy of the statement with its values, which the
 * logger also receives on failure; failures return -1 or null instead of throwing. edit depends on
 * find to load the stored row first, and getMapFromRS walks a join list so that the DAO of each
 * joined table adds its own model to one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Reten_carga_historico;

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
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Reten_carga_historicoDao implements GenericDao<Reten_carga_historico> {

    /**
     * Gives out a new connection on each call; every method closes that connection before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Text of the latest statement, with values filled in; it is shared by all calls on this
     * instance and overwritten by each one.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended to it directly, so it carries no WHERE of
     * its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.reten_carga_historico";

    private static final String FIND_BY_BASE = "SELECT * FROM clientes.reten_carga_historico";
    /**
     * The four key placeholders are bound in this order by find, and the same order is used in
     * DELETE and UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.reten_carga_historico WHERE idreten_carga_historico = ? AND idpeticion = ? AND idcliente = ? AND idoficina = ? ";

    /**
     * No column list is given, so the first value (null) and the 17 placeholders must follow the
     * table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.reten_carga_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.reten_carga_historico WHERE idreten_carga_historico = ? AND idpeticion = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * 14 SET placeholders followed by 4 key placeholders, 18 in all; the key columns are only
     * matched, never changed.
     */
    private static final String UPDATE = "UPDATE clientes.reten_carga_historico SET idpersonal_trafico = ?, estatus_trafico = ?, observaciones_trafico = ?, fecha_trafico = ?, idpersonal_credito = ?, estatus_credito = ?, observaciones_credito = ?, fecha_credito = ?, idpersonal_solicita = ?, fecha_solicita = ?, estatus_anterior = ?, estatus_peticion = ?, fechaMod = ?, horaMod = ? WHERE idreten_carga_historico = ? AND idpeticion = ? AND idcliente = ? AND idoficina = ?";

    @Inject
    public Reten_carga_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, or the affected-row count if the driver returns no
     * key row, or -1 after a SQLException.
     */
    @Override
    public long create(Reten_carga_historico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
        PreparedParams pp = new PreparedParams(ps);
        // JDBC parameters start at 1; each i++ moves to the next placeholder, so the calls below
        // must stay in INSERT's column order.
        int i = 1;
                
        pp.setInt(i++, o.getIdpeticion());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getIdpersonal_trafico());
        pp.setInt(i++, o.getEstatus_trafico());
        pp.setString(i++, o.getObservaciones_trafico());
        // Copies the date's milliseconds into a Timestamp so time of day is kept; a null date
        // binds SQL NULL.
        pp.setTimestamp(i++, o.getFecha_trafico() != null ? new Timestamp(o.getFecha_trafico().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal_credito());
        pp.setInt(i++, o.getEstatus_credito());
        pp.setString(i++, o.getObservaciones_credito());
        pp.setTimestamp(i++, o.getFecha_credito() != null ? new Timestamp(o.getFecha_credito().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal_solicita());
        pp.setTimestamp(i++, o.getFecha_solicita() != null ? new Timestamp(o.getFecha_solicita().getTime()) : null);
        pp.setInt(i++, o.getEstatus_anterior());
        pp.setInt(i++, o.getEstatus_peticion());
        // fechaMod is stored as a date only and horaMod as a time only, each cut from the model's
        // full date value.
        pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
        pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);


        // Built before executing so the logged text is the statement that failed.
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
        // executeUpdate returns the row count (1 for this insert); it is kept as the result only
        // when no generated key comes back.
        long key = ps.executeUpdate();
        rs = ps.getGeneratedKeys();
        // With a generated key of 57, for example, the method returns 57 instead of the row count
        // 1.
        if (rs.next()) {
            key = rs.getLong(1);
        }

        return key;
    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
    }
    // Reached only after a SQLException was caught and logged.
    return -1;
}

    @Override
    public int edit(Reten_carga_historico obj) {
    lastQuery = "";
    // find uses only the four key fields of obj and opens its own connection; the row it returns
    // is the baseline for getShortUpdate.
    Reten_carga_historico original = find(obj);
    // If no row has this key, nothing is updated and -1 is returned.
    if (original != null) {
        Reten_carga_historico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Values are bound in UPDATE's SET order; the key values follow last to fill the WHERE
            // clause.
            pp.setInt(i++, o.getIdpersonal_trafico());
            pp.setInt(i++, o.getEstatus_trafico());
            pp.setString(i++, o.getObservaciones_trafico());
            pp.setTimestamp(i++, o.getFecha_trafico() != null ? new Timestamp(o.getFecha_trafico().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_credito());
            pp.setInt(i++, o.getEstatus_credito());
            pp.setString(i++, o.getObservaciones_credito());
            pp.setTimestamp(i++, o.getFecha_credito() != null ? new Timestamp(o.getFecha_credito().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_solicita());
            pp.setTimestamp(i++, o.getFecha_solicita() != null ? new Timestamp(o.getFecha_solicita().getTime()) : null);
            pp.setInt(i++, o.getEstatus_anterior());
            pp.setInt(i++, o.getEstatus_peticion());
            pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);

            pp.setInt(i++, o.getIdreten_carga_historico());
            pp.setInt(i++, o.getIdpeticion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());

            // find has already overwritten lastQuery, so it is set again here for this statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // A row count is never negative, so every completed update replaces lastQuery with the
            // short form holding only changed columns, or with an empty string when nothing
            // changed.
            if (key >= 0) {
                // getShortUpdate runs inside the try, so an exception it throws is caught and
                // logged below, and -1 is returned.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }
    return -1;
}

    @Override
    public int remove(Reten_carga_historico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        // Only the four key fields of o are read; the other fields play no part in the delete.
        pp.setInt(i++, o.getIdreten_carga_historico());
        pp.setInt(i++, o.getIdpeticion());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficina());
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
        int key = ps.executeUpdate();

        return key;
    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
    }
    return -1;
}

    @Override
    public Reten_carga_historico find(Reten_carga_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdreten_carga_historico());
            pp.setInt(i++, o.getIdpeticion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // rs.next() moves the cursor onto the first row; getEntityFromRS reads whichever row
            // the cursor is on.
            if (!rs.next()) {
                return null;
            }

            // Reassigns the local parameter only; the caller's object is left as it was.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria has values to bind; otherwise the criteria
                // text is appended straight after the join text, so it must bring its own leading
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
                    // Values are bound in list order, so their count and order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+  cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it: the
                // first join gives this table's alias and any later joins are handed to their own
                // DAOs, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Reten_carga_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reten_carga_historico o = null;
        List<Reten_carga_historico> list = new ArrayList();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery =  FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // The cursor is already on the row, so each pass builds one model from the current
                // row.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Reten_carga_historico> findAll() {
        // A null criteria skips the WHERE and binding steps, so every row in the table is
        // returned.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query+ cb.getPreparedCriteria();
                }
            }else{
                lastQuery =  query;
            }

            rs = ps.executeQuery();
            // Returns the first column of the first row, 0 if the query gives no row, or -1 after
            // a SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base query.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            // lastQuery is left untouched here, so the log receives the literal statement instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Reten_carga_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Reten_carga_historico o = null;
        if (rs != null) {
            o = new Reten_carga_historico();
            o.setIdreten_carga_historico(rs.getInt("idreten_carga_historico"));
            o.setIdpeticion(rs.getInt("idpeticion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal_trafico(rs.getInt("idpersonal_trafico"));
            o.setEstatus_trafico(rs.getInt("estatus_trafico"));
            o.setObservaciones_trafico(rs.getString("observaciones_trafico"));
            o.setFecha_trafico(rs.getTimestamp("fecha_trafico"));
            o.setIdpersonal_credito(rs.getInt("idpersonal_credito"));
            o.setEstatus_credito(rs.getInt("estatus_credito"));
            o.setObservaciones_credito(rs.getString("observaciones_credito"));
            o.setFecha_credito(rs.getTimestamp("fecha_credito"));
            o.setIdpersonal_solicita(rs.getInt("idpersonal_solicita"));
            o.setFecha_solicita(rs.getTimestamp("fecha_solicita"));
            o.setEstatus_anterior(rs.getInt("estatus_anterior"));
            o.setEstatus_peticion(rs.getInt("estatus_peticion"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));

            return o;
        }
        return null;
    }
    
     @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Reten_carga_historico o = null;
    if (rs != null && join != null) {
        String alias = null;
        // The caller passes actual when it has already taken this table's join from the iterator;
        // otherwise the first join is taken here.
        if(actual != null){
            alias = actual.getAlias();
        }else{
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
        }
            // If no alias was found, the column labels become "null.column" and the reads below
            // throw SQLException.
            o = new Reten_carga_historico();
    
            o.setIdreten_carga_historico(rs.getInt(alias+".idreten_carga_historico"));
            // index counts the 18 columns read here, so a call that starts at 1 passes 19 to the
            // next DAO, although the reads here use labels, not index.
            index++;
            o.setIdpeticion(rs.getInt(alias+".idpeticion"));
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdpersonal_trafico(rs.getInt(alias+".idpersonal_trafico"));
            index++;
            o.setEstatus_trafico(rs.getInt(alias+".estatus_trafico"));
            index++;
            o.setObservaciones_trafico(rs.getString(alias+".observaciones_trafico"));
            index++;
            o.setFecha_trafico(rs.getTimestamp(alias+".fecha_trafico"));
            index++;
            o.setIdpersonal_credito(rs.getInt(alias+".idpersonal_credito"));
            index++;
            o.setEstatus_credito(rs.getInt(alias+".estatus_credito"));
            index++;
            o.setObservaciones_credito(rs.getString(alias+".observaciones_credito"));
            index++;
            o.setFecha_credito(rs.getTimestamp(alias+".fecha_credito"));
            index++;
            o.setIdpersonal_solicita(rs.getInt(alias+".idpersonal_solicita"));
            index++;
            o.setFecha_solicita(rs.getTimestamp(alias+".fecha_solicita"));
            index++;
            o.setEstatus_anterior(rs.getInt(alias+".estatus_anterior"));
            index++;
            o.setEstatus_peticion(rs.getInt(alias+".estatus_peticion"));
            index++;
            o.setFechaMod(rs.getDate(alias+".fechaMod"));
            index++;
            o.setHoraMod(rs.getTime(alias+".horaMod"));
            index++;
            // For joins [h, p], this DAO reads alias h, takes p, and calls p's DAO with actual =
            // p; that DAO finds the iterator empty, creates the map, adds its model under p, and h
            // is added here afterwards.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the injector, so it needs a
                // binding there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
    }

    return mc;
}


    /**
     * Builds a readable UPDATE holding only the columns whose values differ between the stored row
     * and the new one, with the after-values filled in; it is only logged, never executed, and an
     * empty string means nothing changed.
     */
    private String getShortUpdate(Reten_carga_historico before, Reten_carga_historico after) throws SQLException {
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE clientes.reten_carga_historico SET ";
        // Int fields are compared with !=, strings with Objects.equals, and idoficina with equals
        // called on before's value, so before.getIdoficina() must not be null.
        if (before.getIdreten_carga_historico() != after.getIdreten_carga_historico()) {
            temp += "idreten_carga_historico = ?, ";
            lista.add(after.getIdreten_carga_historico());
        }

        if (before.getIdpeticion() != after.getIdpeticion()) {
            temp += "idpeticion = ?, ";
            lista.add(after.getIdpeticion());
        }

        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        // The key columns are compared too, but the WHERE below always uses after's key values.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getIdpersonal_trafico() != after.getIdpersonal_trafico()) {
            temp += "idpersonal_trafico = ?, ";
            lista.add(after.getIdpersonal_trafico());
        }

        if (before.getEstatus_trafico() != after.getEstatus_trafico()) {
            temp += "estatus_trafico = ?, ";
            lista.add(after.getEstatus_trafico());
        }

        if (!Objects.equals(before.getObservaciones_trafico(), after.getObservaciones_trafico())) {
            temp += "observaciones_trafico = ?, ";
            lista.add(after.getObservaciones_trafico());
        }

        // The first branch handles a non-null before value that differs; the else-if covers before
        // null and after non-null, and both null is treated as unchanged.
        if (before.getFecha_trafico() != null && !before.getFecha_trafico().equals(after.getFecha_trafico())) {
            temp += "fecha_trafico = ?, ";
            lista.add(after.getFecha_trafico());
        } else if (before.getFecha_trafico() != after.getFecha_trafico()) {
            if (before.getFecha_trafico() == null || after.getFecha_trafico() == null) {
                temp += "fecha_trafico = ?, ";
                lista.add(after.getFecha_trafico());
            }
        } 

        if (before.getIdpersonal_credito() != after.getIdpersonal_credito()) {
            temp += "idpersonal_credito = ?, ";
            lista.add(after.getIdpersonal_credito());
        }

        if (before.getEstatus_credito() != after.getEstatus_credito()) {
            temp += "estatus_credito = ?, ";
            lista.add(after.getEstatus_credito());
        }

        if (!Objects.equals(before.getObservaciones_credito(), after.getObservaciones_credito())) {
            temp += "observaciones_credito = ?, ";
            lista.add(after.getObservaciones_credito());
        }

        if (before.getFecha_credito() != null && !before.getFecha_credito().equals(after.getFecha_credito())) {
            temp += "fecha_credito = ?, ";
            lista.add(after.getFecha_credito());
        } else if (before.getFecha_credito() != after.getFecha_credito()) {
            if (before.getFecha_credito() == null || after.getFecha_credito() == null) {
                temp += "fecha_credito = ?, ";
                lista.add(after.getFecha_credito());
            }
        } 

        if (before.getIdpersonal_solicita() != after.getIdpersonal_solicita()) {
            temp += "idpersonal_solicita = ?, ";
            lista.add(after.getIdpersonal_solicita());
        }

        if (before.getFecha_solicita() != null && !before.getFecha_solicita().equals(after.getFecha_solicita())) {
            temp += "fecha_solicita = ?, ";
            lista.add(after.getFecha_solicita());
        } else if (before.getFecha_solicita() != after.getFecha_solicita()) {
            if (before.getFecha_solicita() == null || after.getFecha_solicita() == null) {
                temp += "fecha_solicita = ?, ";
                lista.add(after.getFecha_solicita());
            }
        } 

        if (before.getEstatus_anterior() != after.getEstatus_anterior()) {
            temp += "estatus_anterior = ?, ";
            lista.add(after.getEstatus_anterior());
        }

        if (before.getEstatus_peticion() != after.getEstatus_peticion()) {
            temp += "estatus_peticion = ?, ";
            lista.add(after.getEstatus_peticion());
        }

        if (before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        } else if (before.getFechaMod() != after.getFechaMod()) {
            if (before.getFechaMod() == null || after.getFechaMod() == null) {
                temp += "fechaMod = ?, ";
                lista.add(after.getFechaMod());
            }
        } 

        if (before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        } else if (before.getHoraMod() != after.getHoraMod()) {
            if (before.getHoraMod() == null || after.getHoraMod() == null) {
                temp += "horaMod = ?, ";
                lista.add(after.getHoraMod());
            }
        } 

        // The text differs from the starting text only if some column was added, and each added
        // column ends with ", ".
        if (!temp.equals("UPDATE clientes.reten_carga_historico SET ")) {
            // Drops the trailing ", "; for example "...SET estatus_credito = ?, " becomes "...SET
            // estatus_credito = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreten_carga_historico = ? AND idpeticion = ? AND idcliente = ? AND idoficina = ?";
            // Key values go last, matching the order of the four WHERE placeholders.
            lista.add(after.getIdreten_carga_historico());
            lista.add(after.getIdpeticion());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    return "";
}


}
