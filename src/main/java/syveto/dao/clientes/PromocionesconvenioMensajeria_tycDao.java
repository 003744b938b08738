/*
 * Maps rows of the clientes.promocionesconvenioMensajeria_tyc table to and from
 * PromocionesconvenioMensajeria_tyc objects through plain JDBC, keyed by the three columns
 * idconvenio, versionconv and idpromocion. Each database operation opens its own connection from
 * the injected Persistencia for the configured server, binds parameters by position, and closes
 * what it opened in a finally block. Most operations first clear lastQuery and then store the SQL
 * text with its bound values there, so callers can read it with getLastQuery and the SEVERE log
 * entry can include it on failure. SQL errors are logged and turned into -1 or null rather than
 * thrown. Join results are built by getMapFromRS, which recurses through the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.PromocionesconvenioMensajeria_tyc;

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
import java.util.Objects;
import java.util.logging.Level;

public class PromocionesconvenioMensajeria_tycDao
implements GenericDao<PromocionesconvenioMensajeria_tyc> {
    /**
     * Source of connections; connect is called with server at the start of every database method.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; it comes from the injection binding named in the
     * constructor.
     */
    protected String server;
    /**
     * Readable SQL of the latest call, with parameters filled in. It is shared by all methods of
     * the instance, so it only reflects whichever call ran last.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionesconvenioMensajeria_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocionesconvenioMensajeria_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocionesconvenioMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
    /**
     * Positional VALUES list with no column names, so the 21 parameters bound in create must
     * follow the table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.promocionesconvenioMensajeria_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.promocionesconvenioMensajeria_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocionesconvenioMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
    /**
     * Sets the 18 non-key columns and matches on the three key columns, which gives 21
     * placeholders in the order edit binds them.
     */
    private static final String UPDATE = "UPDATE clientes.promocionesconvenioMensajeria_tyc SET idcategoria = ?, idempaque = ?, contiene = ?, tipopromocionconv = ?, minimopiezas = ?, maximopiezas = ?, minimopeso = ?, maximopeso = ?, idtipounidad = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, tiporecorrido = ?, esquimico = ?, aplicaempaques = ?, idpromocionreemplazo = ?, observaciones = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";

    @Inject
    public PromocionesconvenioMensajeria_tycDao(Persistencia persistencia, @Named(value="Server13") String server) {
        this.IGNORE = false;
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns the SQL recorded by the most recent call. After edit this is the reduced statement
     * from getShortUpdate, which is empty when no column changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(PromocionesconvenioMensajeria_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            long key;
            // The flag is read here to choose the statement and read again below to log the
            // matching text, so it must not change between these two reads.
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The 21 setters run in table-column order, starting with the three key columns;
            // adding or moving a column means changing this sequence and the placeholder count in
            // INSERT and INSERT_IGNORE together.
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcategoria());
            pp.setInt(i++, o.getIdempaque());
            pp.setString(i++, o.getContiene());
            pp.setInt(i++, o.getTipopromocionconv());
            pp.setInt(i++, o.getMinimopiezas());
            pp.setInt(i++, o.getMaximopiezas());
            pp.setDouble(i++, o.getMinimopeso());
            pp.setDouble(i++, o.getMaximopeso());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts to java.sql.Date and java.sql.Time by keeping the millisecond instant; a
            // null field is bound as null instead of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getTiporecorrido());
            pp.setInt(i++, o.getEsquimico());
            pp.setInt(i++, o.getAplicaempaques());
            pp.setInt(i++, o.getIdpromocionreemplazo());
            pp.setString(i++, o.getObservaciones());
            if (this.isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(PromocionesconvenioMensajeria_tyc obj) {
        this.lastQuery = "";
        // find uses its own connection, which it closes before the update connection below is
        // opened.
        PromocionesconvenioMensajeria_tyc original = this.find(obj);
        if (original != null) {
            PromocionesconvenioMensajeria_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Non-key columns come first and the three keys come last, matching the SET list
                // and then the WHERE clause of UPDATE.
                pp.setInt(i++, o.getIdcategoria());
                pp.setInt(i++, o.getIdempaque());
                pp.setString(i++, o.getContiene());
                pp.setInt(i++, o.getTipopromocionconv());
                pp.setInt(i++, o.getMinimopiezas());
                pp.setInt(i++, o.getMaximopiezas());
                pp.setDouble(i++, o.getMinimopeso());
                pp.setDouble(i++, o.getMaximopeso());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTiporecorrido());
                pp.setInt(i++, o.getEsquimico());
                pp.setInt(i++, o.getAplicaempaques());
                pp.setInt(i++, o.getIdpromocionreemplazo());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update the
                // full statement is always replaced by the diff between the stored row and obj.
                // For example, if only estatus changed from 1 to 2, lastQuery keeps only the
                // estatus assignment.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                int n = key;
                return n;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                int n = -1;
                return n;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(PromocionesconvenioMensajeria_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int key;
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public PromocionesconvenioMensajeria_tyc find(PromocionesconvenioMensajeria_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key columns identify at most one row here, so only the first row is read.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                PromocionesconvenioMensajeria_tyc found = o;
                return found;
            }
            PromocionesconvenioMensajeria_tyc n = null;
            return n;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Three shapes: no criteria runs the join text alone; criteria without values are
            // appended directly, with no WHERE added; criteria with values get " WHERE " inserted
            // before them.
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
                    // Values are bound with setObject in list order starting at 1, so their order
                    // must match the ? placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is created for every row, because
                // getMapFromRS consumes it while recursing through the joined DAOs; each row
                // starts at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm == null) continue;
                list.add(mm);
            }
            List<ModelMap> list2 = list;
            return list2;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<PromocionesconvenioMensajeria_tyc> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        PromocionesconvenioMensajeria_tyc o = null;
        List<PromocionesconvenioMensajeria_tyc> list = new ArrayList<PromocionesconvenioMensajeria_tyc>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
                o = this.getEntityFromRS(rs);
                if (o == null) continue;
                list.add(o);
            }
            List<PromocionesconvenioMensajeria_tyc> list2 = list;
            return list2;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<PromocionesconvenioMensajeria_tyc> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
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
            int n = rows;
            return n;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            int n = -1;
            return n;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                java.util.Date date = o;
                return date;
            }
            java.util.Date n = null;
            return n;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public PromocionesconvenioMensajeria_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        PromocionesconvenioMensajeria_tyc o = null;
        if (rs != null) {
            o = new PromocionesconvenioMensajeria_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setContiene(rs.getString("contiene"));
            o.setTipopromocionconv(rs.getInt("tipopromocionconv"));
            o.setMinimopiezas(rs.getInt("minimopiezas"));
            o.setMaximopiezas(rs.getInt("maximopiezas"));
            o.setMinimopeso(rs.getDouble("minimopeso"));
            o.setMaximopeso(rs.getDouble("maximopeso"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTiporecorrido(rs.getInt("tiporecorrido"));
            o.setEsquimico(rs.getInt("esquimico"));
            o.setAplicaempaques(rs.getInt("aplicaempaques"));
            o.setIdpromocionreemplazo(rs.getInt("idpromocionreemplazo"));
            o.setObservaciones(rs.getString("observaciones"));
            PromocionesconvenioMensajeria_tyc entity = o;
            return entity;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        PromocionesconvenioMensajeria_tyc o = null;
        if (rs != null && join != null) {
            Join j;
            String alias = null;
            alias = actual != null ? actual.getAlias() : (join.hasNext() ? (j = join.next()).getAlias() : null);
            o = new PromocionesconvenioMensajeria_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index is advanced once per column but never used for reading, since columns are read
            // by label. It is passed on to the next DAO: starting at 1, it reaches 22 after these
            // 21 columns.
            ++index;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            ++index;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            ++index;
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
            ++index;
            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            ++index;
            o.setContiene(rs.getString(alias + ".contiene"));
            ++index;
            o.setTipopromocionconv(rs.getInt(alias + ".tipopromocionconv"));
            ++index;
            o.setMinimopiezas(rs.getInt(alias + ".minimopiezas"));
            ++index;
            o.setMaximopiezas(rs.getInt(alias + ".maximopiezas"));
            ++index;
            o.setMinimopeso(rs.getDouble(alias + ".minimopeso"));
            ++index;
            o.setMaximopeso(rs.getDouble(alias + ".maximopeso"));
            ++index;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setTiporecorrido(rs.getInt(alias + ".tiporecorrido"));
            ++index;
            o.setEsquimico(rs.getInt(alias + ".esquimico"));
            ++index;
            o.setAplicaempaques(rs.getInt(alias + ".aplicaempaques"));
            ++index;
            o.setIdpromocionreemplazo(rs.getInt(alias + ".idpromocionreemplazo"));
            ++index;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            ++index;
            // Sharing one iterator across the recursive calls is what moves the chain forward;
            // each DAO consumes exactly one Join, the first level's read when actual is null.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, with after's values, followed by the WHERE on after's keys. Because the row from find
     * matched after's keys, the key columns normally do not appear in the SET list. It returns ""
     * when nothing differs.
     */
    private String getShortUpdate(PromocionesconvenioMensajeria_tyc before, PromocionesconvenioMensajeria_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.promocionesconvenioMensajeria_tyc SET ";
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp = temp + "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp = temp + "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp = temp + "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp = temp + "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        if (before.getIdempaque() != after.getIdempaque()) {
            temp = temp + "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        if (!Objects.equals(before.getContiene(), after.getContiene())) {
            temp = temp + "contiene = ?, ";
            lista.add(after.getContiene());
        }
        if (before.getTipopromocionconv() != after.getTipopromocionconv()) {
            temp = temp + "tipopromocionconv = ?, ";
            lista.add(after.getTipopromocionconv());
        }
        if (before.getMinimopiezas() != after.getMinimopiezas()) {
            temp = temp + "minimopiezas = ?, ";
            lista.add(after.getMinimopiezas());
        }
        if (before.getMaximopiezas() != after.getMaximopiezas()) {
            temp = temp + "maximopiezas = ?, ";
            lista.add(after.getMaximopiezas());
        }
        // Doubles are compared with !=, so any difference in the stored bits counts as a change,
        // for example 0.1 against 0.10000000000000002.
        if (before.getMinimopeso() != after.getMinimopeso()) {
            temp = temp + "minimopeso = ?, ";
            lista.add(after.getMinimopeso());
        }
        if (before.getMaximopeso() != after.getMaximopeso()) {
            temp = temp + "maximopeso = ?, ";
            lista.add(after.getMaximopeso());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp = temp + "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including an after of null. The
        // else-if covers a null before with a non-null after. When both are null the references
        // are equal, so no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getTiporecorrido() != after.getTiporecorrido()) {
            temp = temp + "tiporecorrido = ?, ";
            lista.add(after.getTiporecorrido());
        }
        if (before.getEsquimico() != after.getEsquimico()) {
            temp = temp + "esquimico = ?, ";
            lista.add(after.getEsquimico());
        }
        if (before.getAplicaempaques() != after.getAplicaempaques()) {
            temp = temp + "aplicaempaques = ?, ";
            lista.add(after.getAplicaempaques());
        }
        if (before.getIdpromocionreemplazo() != after.getIdpromocionreemplazo()) {
            temp = temp + "idpromocionreemplazo = ?, ";
            lista.add(after.getIdpromocionreemplazo());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The text differs from the bare prefix only if at least one column was added. substring
        // then drops the trailing ", ": for "SET estatus = ?, " it leaves "SET estatus = ?" before
        // the WHERE clause is appended.
        if (!temp.equals("UPDATE clientes.promocionesconvenioMensajeria_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";
            // Key values are appended after the changed-column values so their positions line up
            // with the three placeholders of the WHERE clause.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return this.IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the constructor leaves it false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
