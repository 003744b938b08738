/*
 * Reads and writes rows of the contabilidad.comprobaciongastos table, each identified by the pair
 * folio_comprobacion_gastos and iddepto. Every public method opens its own connection with
 * persistencia.connect(server), binds values through a prepared statement and closes statement,
 * result set and connection in its finally block. Instead of throwing, SQL failures are logged and
 * reported as -1 or null. Most methods reset lastQuery and fill it with the statement text and its
 * values, so a caller can read it after the call. edit runs find first, and the join-aware findBy
 * builds each row's ModelMap by handing the same result set from DAO to DAO.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.ComprobacionGastos;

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

public class ComprobacionGastosDao implements GenericDao<ComprobacionGastos> {

    /**
     * Source of connections; every call asks it for a fresh one using the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on each call; injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Shared by all calls on this instance and overwritten by each one that sets it; after edit it
     * holds only the changed columns, or "" when nothing changed.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); a criteria clause may be appended after it.
     */
    static final private String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.comprobaciongastos";
    /**
     * Has no WHERE so findBy can append criteria text after it.
     */
    static final private String FIND_BY_BASE = "SELECT * FROM contabilidad.comprobaciongastos";
    static final private String FIND_BY_ID = "SELECT * FROM contabilidad.comprobaciongastos WHERE folio_comprobacion_gastos = ? "
            + "AND iddepto = ? ";

    /**
     * The 13 placeholders are positional and follow the table's column order, so create must bind
     * them in exactly that order.
     */
    static final private String INSERT = "INSERT INTO contabilidad.comprobaciongastos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    static final private String DELETE = "DELETE FROM contabilidad.comprobaciongastos WHERE folio_comprobacion_gastos = ? "
            + "AND iddepto = ? ";
    /**
     * Binds the 11 non-key columns first and the two key columns last; the key itself cannot be
     * changed through this statement.
     */
    static final private String UPDATE = "UPDATE contabilidad.comprobaciongastos SET idpersonal = ?, "
            + "fecha = ?, hora = ?, importe_total = ?, estatus = ?, "
            + " observaciones = ?, idpersonal_modificacion = ?, "
            + "fecha_modificacion = ?, hora_modificacion = ?, "
            + " folio_autorizacion = ?, id_solicitud = ? "
            + " WHERE folio_comprobacion_gastos = ? AND iddepto = ?";

    /**
     * Built by Guice, which supplies the connection source and the server name bound as
     * "Server13".
     */
    @Inject
    public ComprobacionGastosDao(final Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(final ComprobacionGastos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            pp.setInt(i++, o.getIdPersonal());
            // java.util.Date values are converted through their millisecond value to java.sql.Date
            // or java.sql.Time; null is bound as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setDouble(i++, o.getImporteTotal());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdPersonalModificacion());
            pp.setDate(i++, (o.getFechaModificacion() != null) ? new java.sql.Date(o.getFechaModificacion().getTime()) : null);
            pp.setTime(i++, (o.getHoraModificacion() != null) ? new java.sql.Time(o.getHoraModificacion().getTime()) : null);
            pp.setString(i++, o.getFolioAutorizacion());
            pp.setInt(i++, o.getIdSolicitud());
            // Set before executing so the log written on failure shows the statement with its
            // values filled in.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(final ComprobacionGastos obj) {
        this.lastQuery = "";
        // The stored row is kept so getShortUpdate can compare it field by field with obj; find
        // also clears and resets lastQuery.
        ComprobacionGastos original = find(obj);
        int key = -1;
        if (original != null) {
            ComprobacionGastos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setDouble(i++, o.getImporteTotal());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdPersonalModificacion());
                pp.setDate(i++, (o.getFechaModificacion() != null) ? new java.sql.Date(o.getFechaModificacion().getTime()) : null);
                pp.setTime(i++, (o.getHoraModificacion() != null) ? new java.sql.Time(o.getHoraModificacion().getTime()) : null);
                pp.setString(i++, o.getFolioAutorizacion());
                pp.setInt(i++, o.getIdSolicitud());
                // The two key values bind last because they fill the WHERE placeholders at the end
                // of UPDATE.
                pp.setString(i++, o.getFolioComprobacionGastos());
                pp.setString(i++, o.getIdDepto());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so after any successful update
                // the full statement in lastQuery is replaced by the diff-only one. For example,
                // changing only estatus from 1 to 2 leaves an UPDATE that sets estatus alone. If
                // no field differs, lastQuery becomes "".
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
        }
        return key;
    }

    @Override
    public int remove(final ComprobacionGastos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public ComprobacionGastos find(ComprobacionGastos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key identifies at most one row, so only the first row is mapped.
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

    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        } else {
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Three cases: with no criteria the join SQL runs alone; with criteria but no
                // values the criteria text is appended as is, with no WHERE added; with values, "
                // WHERE " is placed between join SQL and criteria.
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
                        // Values bind in list order starting at 1, so their order must match the
                        // placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator is taken for every row because getMapFromRS consumes joins
                    // from it as it walks the chain.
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
    }

    @Override
    public List<ComprobacionGastos> findBy(final CriteriaBuilder cb) {
        this.lastQuery = "";
        ComprobacionGastos o = null;
        List<ComprobacionGastos> list = new ArrayList<>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
    public List<ComprobacionGastos> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Same three-way statement building as findBy: with no values the criteria are
                // appended directly; otherwise they follow " WHERE ".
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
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
    public int getCount(final CriteriaBuilder cb) {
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public ComprobacionGastos getEntityFromRS(ResultSet rs) throws SQLException {
        ComprobacionGastos o = null;
        if (rs != null) {
            o = new ComprobacionGastos();
            o.setFolioComprobacionGastos(rs.getString("folio_comprobacion_gastos"));
            o.setIdDepto(rs.getString("iddepto"));
            o.setIdPersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setImporteTotal(rs.getDouble("importe_total"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdPersonalModificacion(rs.getInt("idpersonal_modificacion"));
            o.setFechaModificacion(rs.getDate("fecha_modificacion"));
            o.setHoraModificacion(rs.getTime("hora_modificacion"));
            o.setFolioAutorizacion(rs.getString("folio_autorizacion"));
            o.setIdSolicitud(rs.getInt("id_solicitud"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ComprobacionGastos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ComprobacionGastos();
            o.setFolioComprobacionGastos(rs.getString(alias + ".folio_comprobacion_gastos"));
            // index grows by one per column read, 13 in all, and is passed to the next DAO in the
            // chain; reads here use labels, not index.
            index++;
            o.setIdDepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setImporteTotal(rs.getDouble(alias + ".importe_total"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdPersonalModificacion(rs.getInt(alias + ".idpersonal_modificacion"));
            index++;
            o.setFechaModificacion(rs.getDate(alias + ".fecha_modificacion"));
            index++;
            o.setHoraModificacion(rs.getTime(alias + ".hora_modificacion"));
            index++;
            o.setFolioAutorizacion(rs.getString(alias + ".folio_autorizacion"));
            index++;
            o.setIdSolicitud(rs.getInt(alias + ".id_solicitud"));
            index++;
            // The rest of the chain is mapped first, and this model is added into the map that
            // comes back. With joins a (this DAO) and b, this reads a.*, b's DAO reads b.*, finds
            // no further join and creates the map, then a is added to it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is taken from the shared injector by the class stored on the
                    // Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * with the values filled in by DBUtils. The key columns in the WHERE come from after.
     */
    private String getShortUpdate(ComprobacionGastos before, ComprobacionGastos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.comprobaciongastos SET ";
        // The key strings are compared with equals on before's value, so before must have both
        // non-null.
        if (!before.getFolioComprobacionGastos().equals(after.getFolioComprobacionGastos())) {
            temp += "folio_comprobacion_gastos = ?, ";
            lista.add(after.getFolioComprobacionGastos());
        }
        if (!before.getIdDepto().equals(after.getIdDepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIdDepto());
        }
        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        // The first branch covers a non-null before value that differs from after, including a
        // null after; the else-if covers a null before with a non-null after. Two nulls add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Amounts are compared exactly, so any difference in the double value, however small, adds
        // the column.
        if (before.getImporteTotal() != after.getImporteTotal()) {
            temp += "importe_total = ?, ";
            lista.add(after.getImporteTotal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdPersonalModificacion() != after.getIdPersonalModificacion()) {
            temp += "idpersonal_modificacion = ?, ";
            lista.add(after.getIdPersonalModificacion());
        }
        if (before.getFechaModificacion() != null && !before.getFechaModificacion().equals(after.getFechaModificacion())) {
            temp += "fecha_modificacion = ?, ";
            lista.add(after.getFechaModificacion());
        } else if (before.getFechaModificacion() != after.getFechaModificacion() && (before.getFechaModificacion() == null || after.getFechaModificacion() == null)) {
            temp += "fecha_modificacion = ?, ";
            lista.add(after.getFechaModificacion());
        }
        if (before.getHoraModificacion() != null && !before.getHoraModificacion().equals(after.getHoraModificacion())) {
            temp += "hora_modificacion = ?, ";
            lista.add(after.getHoraModificacion());
        } else if (before.getHoraModificacion() != after.getHoraModificacion() && (before.getHoraModificacion() == null || after.getHoraModificacion() == null)) {
            temp += "hora_modificacion = ?, ";
            lista.add(after.getHoraModificacion());
        }
        if (!Objects.equals(before.getFolioAutorizacion(), after.getFolioAutorizacion())) {
            temp += "folio_autorizacion = ?, ";
            lista.add(after.getFolioAutorizacion());
        }
        if (before.getIdSolicitud() != after.getIdSolicitud()) {
            temp += "id_solicitud = ?, ";
            lista.add(after.getIdSolicitud());
        }
        // When at least one column was added, cutting 2 characters drops the trailing ", ". For
        // example "SET estatus = ?, " becomes "SET estatus = ?" before the WHERE is appended.
        if (!temp.equals("UPDATE contabilidad.comprobaciongastos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio_comprobacion_gastos = ? AND iddepto = ?";
            lista.add(after.getFolioComprobacionGastos());
            lista.add(after.getIdDepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
