/*
 * Reads and writes rows of the contabilidad.presupuestos table as Presupuestos objects, and also
 * supplies one link in a chain of DAOs that turn joined result rows into ModelMap entries. Every
 * public operation opens its own connection from the injected Persistencia for the configured
 * server, binds values through prepared statements, and closes the result set, statement and
 * connection in a finally block. Before running anything, each operation except getCurrentDate
 * stores a rendered copy of its SQL in lastQuery, which is logged on failure and readable through
 * getLastQuery. Failures are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestos;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO de la tabla presupuestos en la base contabilidad
 *
 */
public class PresupuestosDao implements GenericDao<Presupuestos> {

    /**
     * Source of connections; each method asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, injected from the "Server13" named
     * binding.
     */
    protected String server;
    /**
     * SQL text of the most recent operation on this instance, with parameter values filled in.
     * Each operation overwrites it, and edit replaces it with the shorter changed-columns form
     * after a successful update.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(cb) appends the criteria to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuestos";
    /**
     * Base select with no filter; findBy(cb) appends " WHERE " and the criteria, or the criteria
     * alone, depending on the bound values.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM contabilidad.presupuestos";
    private final static String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestos WHERE idpresupuesto = ? ";
    /**
     * Has no column list, so the 13 placeholders must follow the table's column order after
     * idpresupuesto; the leading null leaves the id for the database to generate.
     */
    private final static String INSERT = "INSERT INTO contabilidad.presupuestos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM contabilidad.presupuestos WHERE idpresupuesto = ? ";
    /**
     * Sets 13 columns and takes the id as the 14th parameter; create and edit bind the same 13
     * values in the same order.
     */
    private final static String UPDATE = "UPDATE contabilidad.presupuestos SET sucursalsolicita = ?, observaciones = ?, estatus = ?, iddepto = ?, idpersonal = ?, fechamod = ?, horamod = ?, importetotal = ?, importeautorizado = ?, importeahorrado = ?, iddetalleseleccionado = ?, idtipo = ?, idpresupuestoasociado = ? WHERE idpresupuesto = ?";

    /**
     * Guice supplies both constructor arguments, so the server name comes from whatever is bound
     * under that name.
     */
    @Inject
    public PresupuestosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Exposes the SQL of the last operation, for logging or auditing by the caller.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the row and returns the generated idpresupuesto, or -1 if any SQL step fails. The
     * object's own idpresupuesto is not read.
     */
    @Override
    public long create(Presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getSucursalsolicita());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getIddepto());
            pp.setInt(i++, o.getIdpersonal());
            // The java.sql date and time types drop the unused part of the java.util value; a null
            // field is bound as null rather than causing a NullPointerException.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getImportetotal());
            pp.setDouble(i++, o.getImporteautorizado());
            pp.setDouble(i++, o.getImporteahorrado());
            pp.setLong(i++, o.getIddetalleseleccionado());
            pp.setInt(i++, o.getIdtipo());
            pp.setLong(i++, o.getIdpresupuestoasociado());
            // The rendered query is stored before execution so the catch block can log exactly
            // what was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count; that count stays in key and is
            // returned only when the driver reports no generated key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // With one row inserted, the first generated-key row holds the new id. For example, if
            // the database assigns 42, create returns 42 instead of the row count 1.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell failure apart from a real id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Updates the row identified by obj.getIdpresupuesto and returns the driver's affected row
     * count, or -1 when the row does not exist or the SQL fails.
     */
    @Override
    public int edit(Presupuestos obj) {
        lastQuery = "";
        // The current row is loaded first. It serves as an existence check and as the "before"
        // state for the short update text. This lookup overwrites lastQuery, which is then reset
        // again by the update below.
        Presupuestos original = find(obj);
        if (original != null) {
            Presupuestos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getSucursalsolicita());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIddepto());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getImportetotal());
                pp.setDouble(i++, o.getImporteautorizado());
                pp.setDouble(i++, o.getImporteahorrado());
                pp.setLong(i++, o.getIddetalleseleccionado());
                pp.setInt(i++, o.getIdtipo());
                pp.setLong(i++, o.getIdpresupuestoasociado());
                pp.setLong(i++, o.getIdpresupuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery holds only the columns that actually changed, produced by
                // getShortUpdate from the loaded row and the new values.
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
            // A missing row is reported with the same -1 as an SQL error.
            return -1;
        }
    }

    /**
     * Deletes by id only; the other fields of o are ignored. Returns the number of rows deleted (0
     * when no row has that id) or -1 on error.
     */
    @Override
    public int remove(Presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The only parameter is the id, so o must at least carry idpresupuesto.
            pp.setLong(i++, o.getIdpresupuesto());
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
     * Looks up a row by the id in o and returns a new object built from that row, not the argument
     * itself. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Presupuestos find(Presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpresupuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result means the id does not exist.
            if (!rs.next()) {
                return null;
            }
            // The primary key makes at most one row possible, so only the first row is mapped.
            o = getEntityFromRS(rs);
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
     * Runs the SQL produced by the JoinBuilder, optionally filtered by criteria, and returns one
     * ModelMap per result row holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join there is no query to build, so an empty list is returned without opening
        // a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three forms are possible. With no criteria the join query runs as it is. With bound
            // values, " WHERE " is added before the criteria text. With no values, the criteria
            // text is appended directly, so it must carry its own leading keyword and spacing.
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
                    // Placeholders are filled in list order starting at 1, so the criteria text
                    // and its value list must match one to one.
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
                // Each row gets a fresh iterator over the join list, so getMapFromRS always starts
                // again at the first join. The starting index 1 is the first result column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, while an empty list means the query ran but matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join version, but against the single-table select, with each
     * row mapped by getEntityFromRS.
     */
    @Override
    public List<Presupuestos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Presupuestos o = null;
        List<Presupuestos> list = new ArrayList<Presupuestos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With a null cb the whole table is selected; findAll relies on this.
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
            // An empty list means no rows matched. The null returned from the catch block means
            // the query failed.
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
     * Passes null criteria, so every row of the table is returned.
     */
    @Override
    public List<Presupuestos> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query, optionally filtered by the criteria, and returns the value in the first
     * column of the first row. It returns 0 if no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Builds the WHERE part the same way as findBy, so a given CriteriaBuilder filters
            // counts and selects the same way.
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
            // COUNT(*) always yields one row, so the 0 default only applies to queries that return
            // nothing.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a real count, so callers can detect failure.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts matching rows in presupuestos using the fixed GET_COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria adds no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's clock rather than the JVM's, or null on error. Unlike the
     * other operations, it leaves lastQuery untouched.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column names, so it fits results from this table's own
     * selects; the caller must have already advanced rs with next().
     */
    @Override
    public Presupuestos getEntityFromRS(ResultSet rs) throws SQLException {
        Presupuestos o = null;
        // A null result set yields null, which the list builders skip.
        if (rs != null) {
            o = new Presupuestos();
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setSucursalsolicita(rs.getString("sucursalsolicita"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIddepto(rs.getString("iddepto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setImportetotal(rs.getDouble("importetotal"));
            o.setImporteautorizado(rs.getDouble("importeautorizado"));
            o.setImporteahorrado(rs.getDouble("importeahorrado"));
            o.setIddetalleseleccionado(rs.getLong("iddetalleseleccionado"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdpresupuestoasociado(rs.getLong("idpresupuestoasociado"));

        }
        return o;
    }

    /**
     * Maps this table's columns from the current row using the join alias as a prefix, then passes
     * the same row and iterator to the DAO of the next join. The model is added under its alias to
     * the ModelMap that comes back, so the last DAO in the chain creates the map and each earlier
     * one adds to it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Presupuestos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller passes the Join it just took from the iterator as actual. The first DAO in
            // the chain gets null and takes the first join itself, which moves the iterator
            // forward in either case.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Presupuestos();
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
            // Columns are read by alias-qualified label, but index still moves forward by one per
            // column, 14 in total. Starting from 1, the next DAO receives 15.
            index++;
            o.setSucursalsolicita(rs.getString(alias + ".sucursalsolicita"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setImportetotal(rs.getDouble(alias + ".importetotal"));
            index++;
            o.setImporteautorizado(rs.getDouble(alias + ".importeautorizado"));
            index++;
            o.setImporteahorrado(rs.getDouble(alias + ".importeahorrado"));
            index++;
            o.setIddetalleseleccionado(rs.getLong(alias + ".iddetalleseleccionado"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdpresupuestoasociado(rs.getLong(alias + ".idpresupuestoasociado"));
            index++;
            // Another join remaining means another table's columns are in this row. For joins p
            // then d, this call maps p, the DAO for d maps d and builds the map, and then p is
            // added to it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is created by the Guice injector, so it
                // must be bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain starts the map that every earlier DAO adds its model
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The alias is the key, so two joins with the same alias would leave only one of their
            // models in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values and builds an UPDATE that names only the changed
     * columns, with values filled in for the lastQuery text. It returns "" when nothing differs.
     * Strings and dates are compared with equals, and numbers and ids with !=.
     */
    private String getShortUpdate(Presupuestos before, Presupuestos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.presupuestos SET ";
        if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
            temp += "idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
        }
        if (!before.getSucursalsolicita().equals(after.getSucursalsolicita())) {
            temp += "sucursalsolicita = ?, ";
            lista.add(after.getSucursalsolicita());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()&&( before.getFechamod() == null || after.getFechamod() == null)) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        } if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Amounts are compared exactly as doubles, so any difference at all in the stored value
        // counts as a change.
        if (before.getImportetotal() != after.getImportetotal()) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        if (before.getImporteautorizado() != after.getImporteautorizado()) {
            temp += "importeautorizado = ?, ";
            lista.add(after.getImporteautorizado());
        }
        if (before.getImporteahorrado() != after.getImporteahorrado()) {
            temp += "importeahorrado = ?, ";
            lista.add(after.getImporteahorrado());
        }
        if (before.getIddetalleseleccionado() != after.getIddetalleseleccionado()) {
            temp += "iddetalleseleccionado = ?, ";
            lista.add(after.getIddetalleseleccionado());
        }
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdpresupuestoasociado() != after.getIdpresupuestoasociado()) {
            temp += "idpresupuestoasociado = ?, ";
            lista.add(after.getIdpresupuestoasociado());
        }

        // If no column was added, the prefix is still unchanged and no statement is worth
        // reporting.
        if (!temp.equals("UPDATE contabilidad.presupuestos SET ")) {
            // Removes the trailing ", " left by the last column. For example, if only estatus
            // changed on row 7, the text becomes "UPDATE contabilidad.presupuestos SET estatus = ?
            // WHERE idpresupuesto = ?", rendered with the new estatus and 7.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpresupuesto = ?";
            lista.add(after.getIdpresupuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // edit stores this empty string in lastQuery when the update changed no column values.
            return "";
        }
    }
}
