/*
 * Reads and writes rows of the clientes.configuracion_cliente table, where the pair idcliente and
 * idoficina identifies a row, and maps them to Configuracion_cliente objects or join-based
 * ModelMaps. Every database method opens its own connection through Persistencia for the injected
 * server name, binds values by position, executes, and closes the result set, statement and
 * connection in a finally block. Each query method overwrites the shared lastQuery field with a
 * rendered copy of its SQL, so getLastQuery reflects only the most recent call. Failures are
 * logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Configuracion_cliente;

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

public class Configuracion_clienteDao implements GenericDao<Configuracion_cliente> {

    /**
     * Opens connections. Each method calls connect once and closes that connection before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered SQL of the last statement, used both for error logs and for callers reading
     * getLastQuery; reset to empty at the start of most methods.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.configuracion_cliente";
    /**
     * Selects every column; rows are read by column name in getEntityFromRS, so column order does
     * not matter here.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.configuracion_cliente";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcliente = ? AND idoficina = ? ";
    /**
     * No column list, so the twelve placeholders must follow the table's own column order, which
     * create binds from idcliente through tipoembarque.
     */
    private static final String INSERT = "INSERT INTO clientes.configuracion_cliente VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.configuracion_cliente WHERE idcliente = ? AND idoficina = ? ";
    /**
     * Ten SET placeholders come first and the two key placeholders last; edit binds values in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE clientes.configuracion_cliente SET tipopago = ?, servicio = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ?, idoficinaventa = ?, impresora = ?, etiquetadora = ?, tipoembarque = ? WHERE idcliente = ? AND idoficina = ?";

    @Inject
    public Configuracion_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Configuracion_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            int i;
            PreparedParams pp;
            pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTipopago());
            pp.setInt(i++, o.getServicio());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are converted to JDBC types by epoch millis, and a null date is
            // bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getIdoficinaventa());
            pp.setString(i++, o.getImpresora());
            pp.setString(i++, o.getEtiquetadora());
            pp.setInt(i++, o.getTipoembarque());
            // Rendered before execution so the log shows the failing statement if executeUpdate
            // throws.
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
    public int edit(Configuracion_cliente obj) {
        lastQuery = "";
        // find resets lastQuery to its own SELECT; the UPDATE below overwrites it again.
        Configuracion_cliente original = find(obj);
        if (original != null) {
            Configuracion_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i;
                PreparedParams pp;
                pp = new PreparedParams(ps);
                i = 1;
                pp.setInt(i++, o.getTipopago());
                pp.setInt(i++, o.getServicio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getIdoficinaventa());
                pp.setString(i++, o.getImpresora());
                pp.setString(i++, o.getEtiquetadora());
                pp.setInt(i++, o.getTipoembarque());

                // Key values are bound after the ten SET values because they fill the WHERE
                // placeholders at positions 11 and 12.
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by an UPDATE naming only the columns that
                    // changed, or by an empty string when nothing differed from the stored row.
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

    @Override
    public int remove(Configuracion_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            int i;
            PreparedParams pp;
            pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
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
    public Configuracion_cliente find(Configuracion_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            int i;
            PreparedParams pp;
            pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a SQL error both yield null, so callers cannot tell them apart
            // from the return value.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
        // Without a join there is nothing to select from, so an empty list is returned before any
        // connection is opened.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended as is, so it must then supply its own leading space or
                // clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, matching the order of placeholders in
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
                // A fresh iterator over the joins is created for every row, so each row is mapped
                // starting from the first join, at column position 1.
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
    public List<Configuracion_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Configuracion_cliente o = null;
        List<Configuracion_cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
    public List<Configuracion_cliente> findAll() {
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
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
            // Only the first column of the first row is read; an empty result gives 0 and a
            // failure gives -1.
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
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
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
    public Configuracion_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Configuracion_cliente o = null;
        if (rs != null) {
            o = new Configuracion_cliente();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setServicio(rs.getInt("servicio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdoficinaventa(rs.getString("idoficinaventa"));
            o.setImpresora(rs.getString("impresora"));
            o.setEtiquetadora(rs.getString("etiquetadora"));
            o.setTipoembarque(rs.getInt("tipoembarque"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Configuracion_cliente o = null;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            Join j;
            // actual is non-null when a previous DAO in the chain has already taken this join from
            // the iterator; otherwise this is the first DAO and takes the next join itself.
            if(actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Configuracion_cliente();
            // Columns are read by label alias.column, and index advances once per column, twelve
            // in all, so the next DAO receives the position after this table's columns; for
            // example starting at 1 the next DAO gets 13.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));index++;
            o.setServicio(rs.getInt(alias + ".servicio"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
            o.setIdoficinaventa(rs.getString(alias + ".idoficinaventa"));index++;
            o.setImpresora(rs.getString(alias + ".impresora"));index++;
            o.setEtiquetadora(rs.getString(alias + ".etiquetadora"));index++;
            o.setTipoembarque(rs.getInt(alias + ".tipoembarque"));index++;

            if(join.hasNext()){
                j = join.next();
                // The next join must name a DAO class, because that class is instantiated through
                // the injector to map its own columns.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                // The remaining iterator is passed on, so each DAO consumes exactly one join
                // before delegating further.
                mc = dao.getMapFromRS(rs,index,join,j);
            } else {
                // The last DAO in the chain creates the map; each caller then adds its own entity
                // on the way back up.
                mc = new ModelMap(new HashMap<>());
            }                
            
            // Se añade el objeto al ModelMap
            mc.addModel(alias,o);
 
        }
        return mc;
    }

    /**
     * Renders, without executing, an UPDATE that lists only the fields where after differs from
     * before, using after's values and after's keys in the WHERE clause.
     */
    private String getShortUpdate(Configuracion_cliente before, Configuracion_cliente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.configuracion_cliente SET ";
        // Numeric fields are compared by value, while strings are compared with equals called on
        // before's value, so before's string fields must be non-null.
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getServicio() != after.getServicio()) {
            temp += "servicio = ?, ";
            lista.add(after.getServicio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value; the else branch catches before null and after non-null, for example a row with no
        // date that now gets one. Both null counts as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!before.getIdoficinaventa().equals(after.getIdoficinaventa())) {
            temp += "idoficinaventa = ?, ";
            lista.add(after.getIdoficinaventa());
        }
        if (!before.getImpresora().equals(after.getImpresora())) {
            temp += "impresora = ?, ";
            lista.add(after.getImpresora());
        }
        if (!before.getEtiquetadora().equals(after.getEtiquetadora())) {
            temp += "etiquetadora = ?, ";
            lista.add(after.getEtiquetadora());
        }
        if (before.getTipoembarque()!= after.getTipoembarque()) {
            temp += "tipoembarque = ?, ";
            lista.add(after.getTipoembarque());
        }
        // If no field was appended the text still equals the bare prefix, and an empty string is
        // returned.
        if (!temp.equals("UPDATE clientes.configuracion_cliente SET ")) {
            // Drops the trailing ", "; for example, with only tipopago changed to 2 the result is
            // SET tipopago = ? WHERE idcliente = ? AND idoficina = ?, with values 2 followed by
            // the two keys.
            temp = temp.substring(0, temp.length() - 2) + " WHERE idcliente = ? AND idoficina = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
