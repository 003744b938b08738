/*
 * Maps rows of the contabilidad.requisicion table to Requisicion objects and back through plain
 * JDBC, with each row keyed by the pair folio and iddepto. Every public method opens its own
 * connection from persistencia for the injected server name and builds a PreparedStatement. It
 * records the statement text with its values filled in as lastQuery, runs the statement and closes
 * result set, statement and connection in finally. SQL failures are logged with lastQuery and
 * returned as -1 or null rather than thrown. edit reads the stored row through find first, then
 * replaces lastQuery with an UPDATE that names only the changed columns, while the join query
 * fills one ModelMap per row by chaining getMapFromRS across the DAOs a JoinBuilder names.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion;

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

public class RequisicionDao implements GenericDao<Requisicion> {

    /**
     * Source of connections; connect is called once per operation with server, and that connection
     * is closed when the operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the last statement built by this instance, with parameter values inlined by DBUtils.
     * Each data method resets it to empty at its start, and both getLastQuery and the error log
     * read it; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Built by the injector; the server string selects which configured database every statement
     * of this instance runs against.
     */
    @Inject
    public RequisicionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Only meaningful after a call on this instance. After edit it holds the short change-only
     * UPDATE, or an empty string when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Cadenas para los Querys
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion";
    /**
     * Base select shared by findBy(CriteriaBuilder) and findAll; the criteria text is appended to
     * it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion";
    private final static String FIND_BY_ID = "SELECT * FROM contabilidad.requisicion WHERE folio = ? AND iddepto = ? ";
    /**
     * The INSERT names no columns, so its 17 placeholders are filled by position and must follow
     * the table's column order exactly; create binds them in that order.
     */
    private final static String INSERT = "INSERT INTO contabilidad.requisicion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM contabilidad.requisicion WHERE folio = ? AND iddepto = ? ";
    /**
     * SET covers every column except the key, and the two key placeholders come last, so edit
     * binds folio and iddepto after the 15 SET values.
     */
    private final static String UPDATE = "UPDATE contabilidad.requisicion SET observaciones = ?, idpersonalsolicita = ?, fechasolicitud = ?, horasolicitud = ?, estatus = ?, importetotal = ?, cuentacargo = ?, cuentaabono = ?, idpersonal = ?, fechamod = ?, horamod = ?, concepto = ?, proveedor = ?, folio_autorizacion = ?, id_solicitud = ?  WHERE folio = ? AND iddepto = ?";

    /**
     * Returns the affected row count from executeUpdate (1 for a single inserted row), not a
     * generated key, or -1 when the statement fails.
     */
    @Override
    public long create(Requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained before the try so that finally closes it whatever the statement does.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIddepto());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalsolicita());
            // java.util.Date values are converted through their millisecond value to java.sql.Date
            // or java.sql.Time; a null field is bound as null instead of failing on getTime.
            pp.setDate(i++, ((o.getFechasolicitud() != null) ? new java.sql.Date(o.getFechasolicitud().getTime()) : null));
            pp.setTime(i++, ((o.getHorasolicitud() != null) ? new java.sql.Time(o.getHorasolicitud().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getImportetotal());
            pp.setString(i++, o.getCuentacargo());
            pp.setString(i++, o.getCuentaabono());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getProveedor());
            pp.setString(i++, o.getFolioAutorizacion());
            pp.setInt(i++, o.getIdSolicitud());

            // Built before execution so that a failing statement is logged together with its bound
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The error is logged with the statement text and stack, then reported to the caller
            // as -1 instead of being thrown.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when no row exists for obj's key and when the UPDATE fails; otherwise the
     * number of rows updated.
     */
    @Override
    public int edit(Requisicion obj) {
        lastQuery = "";
        // Loads the stored row with obj's folio and iddepto, giving the before picture compared
        // with obj after the update. find uses its own connection, closed before this method opens
        // the next one.
        Requisicion original = find(obj);
        if (original == null) {
            return -1;
        }

        Requisicion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;


            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalsolicita());
            pp.setDate(i++, ((o.getFechasolicitud() != null) ? new java.sql.Date(o.getFechasolicitud().getTime()) : null));
            pp.setTime(i++, ((o.getHorasolicitud() != null) ? new java.sql.Time(o.getHorasolicitud().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getImportetotal());
            pp.setString(i++, o.getCuentacargo());
            pp.setString(i++, o.getCuentaabono());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getProveedor());
            pp.setString(i++, o.getFolioAutorizacion());
            pp.setInt(i++, o.getIdSolicitud());
            // Key values go last to match the WHERE placeholders that follow the SET list in
            // UPDATE.
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIddepto());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            //Si se hizo update
            if (key >= 0) {
                // Replaces the full statement text with one listing only columns whose value
                // differs between the stored row and obj. For example, if only estatus went from 1
                // to 2, it becomes an UPDATE setting estatus alone; with no differences it is
                // empty.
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

    @Override
    public int remove(Requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getIddepto());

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
    public Requisicion find(Requisicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getIddepto());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first returned row is read.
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

        //En caso de no tener un JoinBuilder valido, no se pide información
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry values to bind. With no values the
                // criteria text is appended as is, so any text it returns must bring its own
                // leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1, so their order must match the ? marks
                    // inside getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for each row, so every row starts
                // mapping at the first join, with the column index at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            // Catches Exception rather than only SQLException because getMapFromRS can also throw
            // reflection exceptions and the RuntimeException for a join without a DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para obtener los registros de Requisicion.
     *
     */
    @Override
    public List<Requisicion> findBy(CriteriaBuilder cb) {
        // Same WHERE handling as the join variant, but over FIND_BY_BASE and mapped through
        // getEntityFromRS. A null cb reads the whole table; the result is an empty list when
        // nothing matches and null on an SQL error.
        lastQuery = "";
        Requisicion o = null;
        List<Requisicion> list = new ArrayList<Requisicion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // With a null cb the plain base select runs; with criteria but no values the
                // criteria text is appended directly.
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

    /**
     * Reads every row, because a null criteria makes findBy run FIND_BY_BASE with nothing
     * appended.
     */
    @Override
    public List<Requisicion> findAll() {
        return findBy(null);
    }

    /**
     * Método de conteo, respetando el query original sin modificaciones
     * mediante un query especificado a forma.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Runs the caller's query with the same criteria handling as findBy and returns the
        // integer in the first column of the first row. The result is 0 if the query yields no
        // rows and -1 on error. The query is used verbatim as the base, so its first column has to
        // be the count.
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

    /**
     * Counts the rows of this table that match cb, by running GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Total row count of the table, or -1 if the query fails.
     */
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
    public Requisicion getEntityFromRS(ResultSet rs) throws SQLException {
        Requisicion o = null;
        if (rs != null) {
            o = new Requisicion();


            o.setFolio(rs.getString("folio"));
            o.setIddepto(rs.getString("iddepto"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalsolicita(rs.getInt("idpersonalsolicita"));
            o.setFechasolicitud(rs.getDate("fechasolicitud"));
            o.setHorasolicitud(rs.getTime("horasolicitud"));
            o.setEstatus(rs.getInt("estatus"));
            o.setImportetotal(rs.getDouble("importetotal"));
            o.setCuentacargo(rs.getString("cuentacargo"));
            o.setCuentaabono(rs.getString("cuentaabono"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setConcepto(rs.getString("concepto"));
            o.setProveedor(rs.getString("proveedor"));
            o.setFolioAutorizacion(rs.getString("folio_autorizacion"));
            o.setIdSolicitud(rs.getInt("id_solicitud"));

        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisicion o = null;
        // A null rs or iterator yields null, which the null check in findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Requisicion();

            // Columns are read as alias.column, so the join select must expose them under those
            // labels.
            o.setFolio(rs.getString(alias + ".folio"));
            // index counts the 17 columns read, so a call starting at 1 passes 18 to the next DAO;
            // this method itself reads by name, not by index.
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonalsolicita(rs.getInt(alias + ".idpersonalsolicita"));
            index++;
            o.setFechasolicitud(rs.getDate(alias + ".fechasolicitud"));
            index++;
            o.setHorasolicitud(rs.getTime(alias + ".horasolicitud"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setImportetotal(rs.getDouble(alias + ".importetotal"));
            index++;
            o.setCuentacargo(rs.getString(alias + ".cuentacargo"));
            index++;
            o.setCuentaabono(rs.getString(alias + ".cuentaabono"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setProveedor(rs.getString(alias + ".proveedor"));
            index++;
            o.setFolioAutorizacion(rs.getString(alias + ".folio_autorizacion"));
            index++;
            o.setIdSolicitud(rs.getInt(alias + ".id_solicitud"));
            index++;

            //Si hay elementos de JOIN en este modelo.
            if (join.hasNext()) {
                // This Join belongs to the next model; it is passed on as that DAO's actual so the
                // DAO does not take another from the iterator.
                Join j = join.next();

                //Se utiliza reflexión para obtener la instancia del objeto DAO a partir de su clase.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves the next DAO class through the injector so it gets its own injected
                // dependencies. The recursive call returns the map already filled for all
                // remaining joins.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last model in the chain creates the empty map that every earlier level then
                // adds to.
                mc = new ModelMap(new HashMap());
            }

            // Added after the recursive call returns, so the deepest join's model is stored first
            // and this one last, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited one field by field and returns UPDATE text naming
     * only differing columns, with the new values inlined. The text is only stored in lastQuery,
     * not executed. Strings use equals while ints and the double use !=, so importetotal must
     * match exactly to count as unchanged.
     */
    private String getShortUpdate(Requisicion before, Requisicion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.requisicion SET ";

        // Key columns are compared too, but the WHERE clause below always takes after's key
        // values.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonalsolicita() != after.getIdpersonalsolicita()) {
            temp += "idpersonalsolicita = ?, ";
            lista.add(after.getIdpersonalsolicita());
        }
        // Dates and times need two branches. The first catches a non-null stored value that
        // differs from the new one, including a new null; the second catches a null stored value
        // replaced by a non-null one. Two nulls match and add nothing.
        if (before.getFechasolicitud() != null && !before.getFechasolicitud().equals(after.getFechasolicitud())) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        } else if (before.getFechasolicitud() != after.getFechasolicitud()//caso que alguno de los objetos sea null.
                && (before.getFechasolicitud() == null || after.getFechasolicitud() == null)) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }
        // Same null handling as fechasolicitud, applied to the time value.
        if (before.getHorasolicitud() != null && !before.getHorasolicitud().equals(after.getHorasolicitud())) {
            temp += "horasolicitud = ?, ";
            lista.add(after.getHorasolicitud());
        } else if (before.getHorasolicitud() != after.getHorasolicitud()//caso que alguno de los objetos sea null.
                && (before.getHorasolicitud() == null || after.getHorasolicitud() == null)) {
            temp += "horasolicitud = ?, ";
            lista.add(after.getHorasolicitud());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getImportetotal() != after.getImportetotal()) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        if (!before.getCuentacargo().equals(after.getCuentacargo())) {
            temp += "cuentacargo = ?, ";
            lista.add(after.getCuentacargo());
        }
        if (!before.getCuentaabono().equals(after.getCuentaabono())) {
            temp += "cuentaabono = ?, ";
            lista.add(after.getCuentaabono());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()//caso que alguno de los objetos sea null.
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()//caso que alguno de los objetos sea null.
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (!before.getProveedor().equals(after.getProveedor())) {
            temp += "proveedor = ?, ";
            lista.add(after.getProveedor());
        }
        if (!before.getFolioAutorizacion().equals(after.getFolioAutorizacion())) {
            temp += "folio_autorizacion = ?, ";
            lista.add(after.getFolioAutorizacion());
        }
        if (before.getIdSolicitud() != after.getIdSolicitud()) {
            temp += "id_solicitud = ?, ";
            lista.add(after.getIdSolicitud());
        }
        //Si no hay cambios no ejecutar
        if (!temp.equals("UPDATE contabilidad.requisicion SET ")) {
            // Drops the trailing ", " of the last assignment; for example "SET estatus = ?, "
            // becomes "SET estatus = ?" before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ? AND iddepto = ?";
            // Key values are appended after the changed values so the list order matches the ?
            // marks: for a single estatus change the list is the new estatus, then folio, then
            // iddepto.
            lista.add(after.getFolio());
            lista.add(after.getIddepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
