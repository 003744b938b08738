/*
 * Reads and writes rows of the seguromercancias.incidencia_almacen table as Incidencia_almacen
 * objects, and turns join query rows into ModelMap results. Each database method opens its own
 * connection through persistencia.connect(server), prepares a statement, binds values by position
 * and closes everything in a finally block. Most methods first reset lastQuery and then store the
 * SQL text with its values filled in, so the failure log and getLastQuery show the statement.
 * SQLException is caught, logged and reported as -1 or null. edit calls find before it updates,
 * and getMapFromRS walks a join list, handing the remaining joins to other DAOs taken from the
 * injector.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Incidencia_almacen;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Incidencia_almacenDao implements GenericDao<Incidencia_almacen>{

    /**
     * Source of connections; every database method asks it for a new connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to persistencia.connect on every call; its value comes from the injected
     * binding named in the constructor.
     */
    protected String server;
    /**
     * Shared by all methods of one instance and overwritten by each call, so concurrent calls on
     * the same instance replace each other's text; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments, so instances are normally obtained from the injector rather
     * than built directly.
     */
    @Inject
    public Incidencia_almacenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the latest call that set it; after a successful edit this is
     * the shortened statement, or an empty string when no column changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Base statement for getCount(cb); any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.incidencia_almacen";
    
    /**
     * Base statement for findBy(cb) and findAll; criteria are appended the same way as in
     * getCount.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.incidencia_almacen";
    
    /**
     * Used by find and, through it, by edit; only the entity's idincidencia is bound.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.incidencia_almacen WHERE idincidencia = ? ";
    
    /**
     * The first column gets null, and create reads the generated key back; the 13 placeholders
     * follow the table's column order, so the binding order in create must match it.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.incidencia_almacen VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seguromercancias.incidencia_almacen WHERE idincidencia = ? ";

    /**
     * Thirteen SET placeholders followed by idincidencia as the fourteenth; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE seguromercancias.incidencia_almacen SET cla_talon = ?, bulto = ?, bultos_totales = ?, unidad = ?, proceso = ?, idalmacenista = ?, idtipoincidencia = ?, estatus = ?, idsucursal = ?, idorigen = ?, iddestino = ?, fechahora = ?, folio = ? WHERE idincidencia = ?";
    
    @Override
    public long create(Incidencia_almacen incidencia) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after each bind, so inserting or reordering a setter shifts every later
            // placeholder.
            int i = 1;
            pp.setString(i++, incidencia.getCla_talon());
            pp.setInt(i++, incidencia.getBulto());
            pp.setInt(i++, incidencia.getBultos_totales());
            pp.setInt(i++, incidencia.getUnidad());
            pp.setInt(i++, incidencia.getProceso());
            pp.setInt(i++, incidencia.getIdalmacenista());
            pp.setInt(i++, incidencia.getIdtipoincidencia());
            pp.setInt(i++, incidencia.getEstatus());
            pp.setString(i++, incidencia.getIdsucursal());
            pp.setInt(i++, incidencia.getIdorigen());
            pp.setInt(i++, incidencia.getIddestino());
            // java.util.Date is converted to Timestamp to keep the time part; a null date binds
            // SQL NULL.
            pp.setTimestamp(i++, incidencia.getFechahora() != null ? new Timestamp(incidencia.getFechahora().getTime()) : null );
            pp.setString(i++, incidencia.getFolio());
            // Recorded before execution so that the catch block can log the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // With no generated-key row, key keeps the update count from executeUpdate.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Incidencia_almacen obj) {
        this.lastQuery = "";
        // find overwrites lastQuery and returns null both when no row has this idincidencia and on
        // a database error; either case skips the update.
        Incidencia_almacen original = this.find(obj);
        if (original != null) {
            Incidencia_almacen incidencia = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, incidencia.getCla_talon());
                pp.setInt(i++, incidencia.getBulto());
                pp.setInt(i++, incidencia.getBultos_totales());
                pp.setInt(i++, incidencia.getUnidad());
                pp.setInt(i++, incidencia.getProceso());
                pp.setInt(i++, incidencia.getIdalmacenista());
                pp.setInt(i++, incidencia.getIdtipoincidencia());
                pp.setInt(i++, incidencia.getEstatus());
                pp.setString(i++, incidencia.getIdsucursal());
                pp.setInt(i++, incidencia.getIdorigen());
                pp.setInt(i++, incidencia.getIddestino());
                pp.setTimestamp(i++, incidencia.getFechahora() != null ? new Timestamp(incidencia.getFechahora().getTime()) : null );
                pp.setString(i++, incidencia.getFolio());
                // The key goes last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, incidencia.getIdincidencia());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so lastQuery is replaced by the
                // statement listing only the columns that differ from the row read by find.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, incidencia);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }            
        }
        // Reached only when find returned null; no UPDATE is sent.
        return -1;
    }

    @Override
    public int remove(Incidencia_almacen incidencia) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, incidencia.getIdincidencia());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Incidencia_almacen find(Incidencia_almacen incidencia) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, incidencia.getIdincidencia());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            incidencia = getEntityFromRS(rs);
            return incidencia;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mapa = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());    
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());    
            } else {
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());                    
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, which must match the order of
                    // the ? marks in the prepared criteria.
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
                // A fresh iterator is passed for every row, so the first join's alias always names
                // this table's columns; index starts at 1.
                mapa = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mapa != null) {
                    list.add(mapa);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidencia_almacen> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Incidencia_almacen incidencia = null;
        List<Incidencia_almacen> list = new ArrayList<>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                incidencia = getEntityFromRS(rs);
                if (incidencia != null) {
                    list.add(incidencia);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Incidencia_almacen> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date fecha;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            fecha = rs.getTimestamp(1);
            return fecha;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Incidencia_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_almacen incidencia = null;
        if (rs != null) {
            incidencia = new Incidencia_almacen();
            incidencia.setIdincidencia(rs.getInt("idincidencia"));
            incidencia.setCla_talon(rs.getString("cla_talon"));
            incidencia.setBulto(rs.getInt("bulto"));
            incidencia.setBultos_totales(rs.getInt("bultos_totales"));
            incidencia.setUnidad(rs.getInt("unidad"));
            incidencia.setProceso(rs.getInt("proceso"));
            incidencia.setIdalmacenista(rs.getInt("idalmacenista"));
            incidencia.setIdtipoincidencia(rs.getInt("idtipoincidencia"));
            incidencia.setEstatus(rs.getInt("estatus"));
            incidencia.setIdsucursal(rs.getString("idsucursal"));
            incidencia.setIdorigen(rs.getInt("idorigen"));
            incidencia.setIddestino(rs.getInt("iddestino"));
            incidencia.setFechahora(rs.getTimestamp("fechahora"));
            incidencia.setFolio(rs.getString("folio"));
        } else {
            return null;
        }
        return incidencia;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mapa = null;
        Incidencia_almacen incidencia = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took the join from the iterator passes it as actual; the
            // top-level call passes null, and the first join is consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            incidencia = new Incidencia_almacen();
            // index grows by one per column read, 14 in all, and only its final value is handed on
            // to the next DAO; the columns themselves are read by name.
            incidencia.setIdincidencia(rs.getInt(alias + ".idincidencia"));index++;
            incidencia.setCla_talon(rs.getString(alias + ".cla_talon"));index++;
            incidencia.setBulto(rs.getInt(alias + ".bulto"));index++;
            incidencia.setBultos_totales(rs.getInt(alias + ".bultos_totales"));index++;
            incidencia.setUnidad(rs.getInt(alias + ".unidad"));index++;
            incidencia.setProceso(rs.getInt(alias + ".proceso"));index++;
            incidencia.setIdalmacenista(rs.getInt(alias + ".idalmacenista"));index++;
            incidencia.setIdtipoincidencia(rs.getInt(alias + ".idtipoincidencia"));index++;
            incidencia.setEstatus(rs.getInt(alias + ".estatus"));index++;
            incidencia.setIdsucursal(rs.getString(alias + ".idsucursal"));index++;
            incidencia.setIdorigen(rs.getInt(alias + ".idorigen"));index++;
            incidencia.setIddestino(rs.getInt(alias + ".iddestino"));index++;
            incidencia.setFechahora(rs.getTimestamp(alias + ".fechahora"));index++;
            incidencia.setFolio(rs.getString(alias + ".folio"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class for the injector to create.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mapa = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every earlier level adds
                // its model to as the recursion unwinds.
                mapa = new ModelMap(new HashMap<String, Object>());
            }
            mapa.addModel(alias, incidencia);
        }
        return mapa;
    }

    /**
     * Returns an UPDATE that lists only the columns whose values differ, with the values taken
     * from after and filled into the text, or "" when nothing differs. It calls equals on before's
     * cla_talon, idsucursal and folio, so those are expected to be non-null.
     */
    private String getShortUpdate (Incidencia_almacen before, Incidencia_almacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.incidencia_almacen SET ";
        // When called from edit, both objects carry the same id, because find looked the row up by
        // after's id, so this column normally never appears.
        if (before.getIdincidencia() != after.getIdincidencia()) {
            temp += "idincidencia = ?, ";
            lista.add(after.getIdincidencia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getBulto() != after.getBulto()) {
            temp += "bulto = ?, ";
            lista.add(after.getBulto());
        }
        if (before.getBultos_totales() != after.getBultos_totales()) {
            temp += "bultos_totales = ?, ";
            lista.add(after.getBultos_totales());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getProceso() != after.getProceso()) {
            temp += "proceso = ?, ";
            lista.add(after.getProceso());
        }
        if (before.getIdalmacenista() != after.getIdalmacenista()) {
            temp += "idalmacenista = ?, ";
            lista.add(after.getIdalmacenista());
        }
        if (before.getIdtipoincidencia() != after.getIdtipoincidencia()) {
            temp += "idtipoincidencia = ?, ";
            lista.add(after.getIdtipoincidencia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getIdsucursal().equals(after.getIdsucursal())) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        if (before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The second covers a stored null replaced by a date; two nulls add nothing.
        if (before.getFechahora() != null && !before.getFechahora().equals(after.getFechahora())) {
            temp += "fechahora = ?, ";
            lista.add(after.getFechahora());
        } else if (before.getFechahora() != after.getFechahora() && (before.getFechahora() == null || after.getFechahora() == null) ) {
            temp += "fechahora = ?, ";
            lista.add(after.getFechahora());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        // The trailing ", " is cut, and the id is added for the WHERE. Example: bulto 2 to 3 and
        // folio "A1" to "A2" on id 57 give "... SET bulto = ?, folio = ? WHERE idincidencia = ?"
        // with the values [3, "A2", 57].
        if (!temp.equals("UPDATE seguromercancias.incidencia_almacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idincidencia = ?";
            lista.add(after.getIdincidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
