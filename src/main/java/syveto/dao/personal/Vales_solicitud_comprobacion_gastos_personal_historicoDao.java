/*
 * Maps rows of personal.vales_solicitud_comprobacion_gastos_personal_historico to and from model
 * objects over JDBC, opening a connection through the injected Persistencia for the configured
 * server on every call and closing statement, result set and connection in that call's finally
 * block. A row is identified by four columns, idvale_solicitud_comprobacion, idpersonalmod,
 * fechahoramod and estatus, which find, edit and remove all use as their WHERE condition. Each
 * public operation except getCurrentDate first clears lastQuery and then stores the SQL text with
 * its bound values, so after a call it shows the statement this instance last prepared. SQL
 * failures in the public query methods are logged through LoggerUtils and returned as -1 or null
 * instead of being thrown. Join queries chain through getMapFromRS, where each DAO named in a
 * JoinBuilder reads its own aliased columns and passes the shared join iterator on to the next.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Vales_solicitud_comprobacion_gastos_personal_historico;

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
 *
 * DAO para manejar la tabla;
 * vales_solicitud_comprobacion_gastos_personal_historico
 *
 *
 */
public class Vales_solicitud_comprobacion_gastos_personal_historicoDao implements GenericDao<Vales_solicitud_comprobacion_gastos_personal_historico> {

    /**
     * Connection source; every method asks it for a new connection with connect(server) and closes
     * that connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server identifier passed to persistencia.connect on each call; it is fixed at construction.
     */
    protected String server;
    /**
     * Text of the last statement prepared by this instance with its parameters filled in, used in
     * error logs and returned by getLastQuery; because it is cleared first, after a failure it
     * holds either the statement that failed or an empty string.
     */
    protected String lastQuery = "";

    @Inject
    public Vales_solicitud_comprobacion_gastos_personal_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the value left by the most recent call; after an edit that did not throw, this is
     * the short form from getShortUpdate, not the full UPDATE that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The INSERT has no column list, so the eight values are bound positionally in the order of
     * the setter calls below, and that order must match the table's column order; reordering the
     * calls or changing the table's columns would put values into the wrong columns.
     */
    @Override
    /**
     * Inserta un objeto en la tabla.
     *
     *
     * @param o Objeto a insertar.
     *
     * @return long La cantidad de renglones afectados (0 o 1) o -1 en caso de
     * error.
     */
    public long create(Vales_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("INSERT INTO personal.vales_solicitud_comprobacion_gastos_personal_historico VALUES (?,?,?,?,?,?,?,?)");

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setInt(i++, o.getIdvale());
            pp.setString(i++, o.getVale());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonalmod());
            // The java.util.Date is converted to a java.sql.Timestamp through its millisecond
            // value, keeping the time of day; a null date is passed to setTimestamp as null.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Captured before execution so that the catch block can log the statement with its
            // values if executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO personal.vales_solicitud_comprobacion_gastos_personal_historico VALUES (?,?,?,?,?,?,?,?)", pp.getParamLIst());
            // executeUpdate gives the number of rows inserted; the -1 below is reached only after
            // an SQLException has been caught.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            // The exception is logged with lastQuery and not rethrown; control falls through to
            // return -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * The four key columns appear only in the WHERE clause, so this can change
     * idsolicitud_comprobacion, idvale, vale and importe but never the key itself. If find returns
     * null, because no row matches or the lookup failed, no connection is opened and -1 is
     * returned.
     */
    @Override
    /**
     * Actualiza el registro del objeto si existe en la tabla. Obtiene primero
     * el registro original con {@link #find(Object)} y, si la actualización
     * tiene éxito, deja en lastQuery solo los campos que cambiaron.
     *
     *
     * @param obj Objeto a actualizar.
     *
     * @return El número de registros afectados o -1 en caso de error.
     */
    public int edit(Vales_solicitud_comprobacion_gastos_personal_historico obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; that text is replaced again once the UPDATE
        // is prepared below.
        Vales_solicitud_comprobacion_gastos_personal_historico original = find(obj);
        Vales_solicitud_comprobacion_gastos_personal_historico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (original != null) {
            Connection conn = persistencia.connect(server);

            try {
                // Placeholder order is the four SET values first, then the four key values,
                // matching the setter calls left to right.
                ps = conn.prepareStatement("UPDATE personal.vales_solicitud_comprobacion_gastos_personal_historico SET idsolicitud_comprobacion = ?, idvale = ?, vale = ?, importe = ? WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ?");
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getIdvale());
                pp.setString(i++, o.getVale());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE personal.vales_solicitud_comprobacion_gastos_personal_historico SET idsolicitud_comprobacion = ?, idvale = ?, vale = ?, importe = ? WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ?", pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so after any update that did not throw,
                // lastQuery becomes the diff against the row read by find, even when zero rows
                // matched; if no field differs it becomes an empty string.
                if (key >= 0) {
                    // getShortUpdate declares SQLException, so it stays inside the try and a
                    // failure there is logged like a failed UPDATE.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    /**
     * Elimina un objeto de la tabla.
     *
     *
     * @param o Objeto a eliminar.
     *
     * @return El número de registros afectados o -1 en caso de error.
     */
    public int remove(Vales_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by the same four-column key as find, so every key field of o, fechahoramod
            // included, must equal the stored values; otherwise nothing is deleted and 0 is
            // returned.
            ps = conn.prepareStatement("DELETE FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ? ", pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the four key getters of o are read; a match is returned as a new object built by
     * getEntityFromRS, and the caller's argument is left unchanged.
     */
    @Override
    /**
     * Obtiene un objeto en la tabla basado en los datos del objeto pasado como
     * parámetro.
     *
     *
     * @param o Objeto a obtener.
     *
     * @return El objeto obtenido o null si no existe o hay error.
     */
    public Vales_solicitud_comprobacion_gastos_personal_historico find(Vales_solicitud_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ? ", pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; if the key matched several rows, the rest are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * The SQL comes from jb.toString(); criteria are joined with ' WHERE ' only when they carry at
     * least one value, otherwise getPreparedCriteria is appended directly, so any separating space
     * must come from that text. Returns null on any exception, including the RuntimeException from
     * getMapFromRS for a join without a DAO class.
     */
    @Override
    /**
     * Obtiene una clase mapeada de las tablas obtenidas por el join
     * proporcionado.
     *
     * @param jb El JoinBuilder que determina las tablas a combinar.
     * @param cb Referencia al CriteriaBuilder que determina los criterios de
     * búsqueda.
     *
     * @return La lista de entidades (clases) obtenidas.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            // Without a JoinBuilder there is no SQL to run, so an empty list is returned before
            // any connection is opened.
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound in list order to placeholders 1, 2, 3 and onward, so the list must
            // follow the order of the ? marks in getPreparedCriteria.
            int i = 1;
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
                // Each row gets a fresh iterator over the joins so decoding always starts from the
                // first join; 1 is the starting column position and null makes getMapFromRS take
                // its alias from that first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, over SELECT * of this table: a null cb lists
     * every row, a cb with values gets ' WHERE ' plus its prepared text, and a cb without values
     * has its text appended directly. An SQLException yields null, not an empty list, so callers
     * tell no rows from failure by checking for null.
     */
    @Override
    /**
     * Obtiene una lista de objetos en la tabla basado en los datos del objeto
     * pasado como parámetro.
     *
     *
     * @param cb El CriteriaBuilder con los criterios de búsqueda.
     *
     *
     * @return La lista de objetos.
     */
    public List<Vales_solicitud_comprobacion_gastos_personal_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales_solicitud_comprobacion_gastos_personal_historico o = null;
        List<Vales_solicitud_comprobacion_gastos_personal_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico");
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico" + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico" + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = "SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico";
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return list;
    }

    /**
     * Delegates with a null CriteriaBuilder, which selects the whole table with no WHERE clause;
     * like findBy it returns null on error.
     */
    @Override
    /**
     * Obtiene una lista de objetos en la tabla.
     *
     *
     * @return La lista de objetos.
     */
    public List<Vales_solicitud_comprobacion_gastos_personal_historico> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied query, extended with the criteria exactly as findBy does, and returns
     * the integer in the first column of the first row. The query should therefore yield a count
     * in column 1, as GET_COUNT does; no row gives 0 and an SQLException gives -1.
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return rows;
    }
    /**
     * Counts all rows of the table; getCount(cb) appends the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vales_solicitud_comprobacion_gastos_personal_historico";

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With no criteria the count covers every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database with SELECT CURRENT_TIMESTAMP, not from the local clock.
     * Returns the Timestamp itself typed as Date, or null if no row comes back or the query fails;
     * lastQuery is not touched here.
     */
    @Override
    public Date getCurrentDate() {
        Timestamp now = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                now = rs.getTimestamp(1);
                Date o = now;
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Plain select of all columns; FIND_BY_ID adds the same four-column key condition that find
     * writes out inline.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal_historico";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ? ";

    /**
     * Reads the current row by unqualified column name, so it fits result sets from SELECT * on
     * this table but not join results, where getMapFromRS reads alias-qualified names. The cursor
     * must already be on a row and is not moved here; numeric columns holding SQL NULL come back
     * as 0 through getInt and getDouble.
     */
    @Override
    public Vales_solicitud_comprobacion_gastos_personal_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_solicitud_comprobacion_gastos_personal_historico o = null;
        if (rs != null) {
            o = new Vales_solicitud_comprobacion_gastos_personal_historico();
            o.setIdvale_solicitud_comprobacion(rs.getInt("idvale_solicitud_comprobacion"));
            o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
            o.setIdvale(rs.getInt("idvale"));
            o.setVale(rs.getString("vale"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Decodes this table's part of one joined row and recurses through the remaining joins. On the
     * first call actual is null, so the alias comes from the next join in the iterator; on later
     * calls the previous DAO has already taken that join and passes it in as actual. Columns are
     * read by alias-qualified name, while index is advanced once per column and passed on, so a
     * call starting at 1 hands 9 to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Vales_solicitud_comprobacion_gastos_personal_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();   // alias actual
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Vales_solicitud_comprobacion_gastos_personal_historico();
            o.setIdvale_solicitud_comprobacion(rs.getInt(alias + ".idvale_solicitud_comprobacion"));
            index++;
            o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
            index++;
            o.setIdvale(rs.getInt(alias + ".idvale"));
            index++;
            o.setVale(rs.getString(alias + ".vale"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            // The iterator is shared by every DAO in the chain; each recursive call consumes one
            // join, and the DAO for the last join creates the empty ModelMap that each caller
            // fills on the way back.
            if (join.hasNext()) {
                Join j = join.next();   // siguiente join
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next DAO is fetched from the injector by the class stored on the join, so
                // each DAO class named in a JoinBuilder must be obtainable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Runs after the recursive call returns, so models are added from the last join back
            // to the first.
            mc.addModel(alias, o); // se agrega el objeto propio del mapmodel a su mapa 
        }
        return mc;
    }

    /**
     * Compara dos objetos y genera una cadena con la instrucción UPDATE marcada
     * por la diferencia de los objetos.
     *
     * @param before Objeto original.
     * @param after Objeto actualizado.
     *
     * @return La cadena con la instrucción completa.
     * @throws SQLException si falla la base de datos.
     */
    private String getShortUpdate(Vales_solicitud_comprobacion_gastos_personal_historico before, Vales_solicitud_comprobacion_gastos_personal_historico after) throws SQLException {
        // Values are collected in the same order the '= ?' fragments are appended, so placeholders
        // and values line up when DBUtils renders the text.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.vales_solicitud_comprobacion_gastos_personal_historico SET ";
        // Primitive fields are compared with != and vale with a null-aware equals; each changed
        // field appends 'column = ?, ' and its new value.
        if (before.getIdvale_solicitud_comprobacion() != (after.getIdvale_solicitud_comprobacion())) {
            temp += "idvale_solicitud_comprobacion = ?, ";
            lista.add(after.getIdvale_solicitud_comprobacion());
        }
        if (before.getIdsolicitud_comprobacion() != (after.getIdsolicitud_comprobacion())) {
            temp += "idsolicitud_comprobacion = ?, ";
            lista.add(after.getIdsolicitud_comprobacion());
        }
        if (before.getIdvale() != (after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getVale() == null ? after.getVale() != null : !before.getVale().equals(after.getVale())) {
            temp += "vale = ?, ";
            lista.add(after.getVale());
        }
        if (before.getImporte() != (after.getImporte())) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonalmod() != (after.getIdpersonalmod())) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The two branches together cover every fechahoramod change: the first catches a non-null
        // original that differs from the new value, a new null included, and the second a null
        // original with a non-null new value.
        if ((before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod()))) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != (after.getFechahoramod()) && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getEstatus() != (after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Equality with the bare prefix means no field changed; then nothing is built and an empty
        // string is returned.
        if (!temp.equals("UPDATE personal.vales_solicitud_comprobacion_gastos_personal_historico SET ")) {
            // Drops the trailing ', ' left by the last fragment. Example: only importe changed
            // from 100.0 to 150.0, so temp ends in 'importe = ?, ', is cut to 'importe = ?', and
            // the values become 150.0 followed by the four key values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale_solicitud_comprobacion = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatus = ?";
            // The WHERE values come from the updated object, the same key values the UPDATE in
            // edit bound.
            lista.add(after.getIdvale_solicitud_comprobacion());
            lista.add(after.getIdpersonalmod());
            lista.add(after.getFechahoramod());
            lista.add(after.getEstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }
        return "";
    }
}
