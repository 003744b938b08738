package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Solicitud_observacion_autorizado;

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

public class Solicitud_observacion_autorizadoDao implements GenericDao<Solicitud_observacion_autorizado> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with parameters inlined, for
     * logging. Every call overwrites it, so concurrent calls on one shared instance mix up its
     * value.
     */
    protected String lastQuery = "";
    /**
     * While true, every later create() on this instance uses INSERT IGNORE, until it is set back
     * to false.
     */
    protected boolean IGNORE = false;

    // Constructores
    @Inject
    public Solicitud_observacion_autorizadoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    // Sentencias SQL
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.solicitud_observacion_autorizado";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.solicitud_observacion_autorizado";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.solicitud_observacion_autorizado WHERE id_solicitud_observacion_autorizado = ? ";
    /**
     * There is no column list, so the values bind in table column order. The leading null lets the
     * database assign the auto-increment id, and the four placeholders take id_solicitud, nombre,
     * mensaje and estatus in that order. Reordering the table's columns or the setters below
     * breaks inserts silently.
     */
    private static final String INSERT = "INSERT INTO documentos.solicitud_observacion_autorizado VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.solicitud_observacion_autorizado VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.solicitud_observacion_autorizado WHERE id_solicitud_observacion_autorizado = ? ";
    private static final String UPDATE = "UPDATE documentos.solicitud_observacion_autorizado SET id_solicitud = ?, nombre = ?, mensaje = ?, estatus = ? WHERE id_solicitud_observacion_autorizado = ?";

    /**
     * Inserta el objeto o en la base de datos. Si IGNORE esta activo se usa
     * INSERT IGNORE.
     *
     * @param o el objeto Solicitud_observacion_autorizado que se insertará.
     * @return El id autoincrementable del objeto que se ejecuto, de lo
     * contrario se retornara -1.
     */
    @Override
    public long create(Solicitud_observacion_autorizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Every operation opens its own connection to the injected server and closes it in
        // finally. Nothing is shared or kept between calls.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_solicitud());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getMensaje());
            pp.setInt(i++, o.getEstatus());

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // If the driver hands back no generated key, the method returns this affected-row
            // count instead of an id. An INSERT IGNORE that skips a duplicate therefore returns 0,
            // not -1. Only a SQLException yields -1.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Edita el objeto dentro de la base de datos, si este no existiera,
     * entonces retornara -1 como error.
     *
     * @param obj El objeto Solicitud_observacion_autorizado que se editará.
     * @return El numero de filas afectadas, de lo contrario se retornara -1.
     */
    @Override
    public int edit(Solicitud_observacion_autorizado obj) {
        lastQuery = "";
        // The row is loaded first so the logged statement can list only the changed columns. The
        // lookup runs on its own connection, separate from the update, and the two are not in one
        // transaction.
        Solicitud_observacion_autorizado original = find(obj);
        if (original != null) {
            Solicitud_observacion_autorizado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_solicitud());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getMensaje());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_solicitud_observacion_autorizado());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the changed-column statement
                    // instead of the full UPDATE. It is an empty string when nothing differed.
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
        // A missing row and a SQL error both return -1, so callers cannot tell them apart.
        return -1;
    }

    /**
     * Elimina el objeto en la base de datos por su id.
     *
     * @param o El objeto Solicitud_observacion_autorizado a borrar.
     * @return El numero de filas afectadas, de lo contrario se retornara -1.
     */
    @Override
    public int remove(Solicitud_observacion_autorizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_solicitud_observacion_autorizado());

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
     * Realiza la busqueda en la base de datos, enviando el objeto o el id como
     * referencia.
     *
     * @param o El objeto Solicitud_observacion_autorizado referencia para la
     * búsqueda.
     * @return El objeto Solicitud_observacion_autorizado encontrado, de lo
     * contrario se retornará un objeto null.
     */
    @Override
    public Solicitud_observacion_autorizado find(Solicitud_observacion_autorizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_solicitud_observacion_autorizado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // The method returns null both when no row has this id and when the query fails. Only
            // the id of the argument is read, and the argument itself is not modified.
            if (!rs.next()) {
                return null;
            }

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
     * Realiza la busqueda de los elementos en base a los parametros enviados.
     *
     * @param cb CriteriaBuilder (Order, Restriction, etc..), en el caso de que
     * no se necesite mas que un query base se enviara null como valor.
     * @param jb JoinBuilder con el armador de la consulta SQL, con las
     * entidades relacionadas en los joins.
     * @return La lista de ModelMap encontrados, o una lista vacia de
     * ModelMap.java, JoinBuilder.java
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned before any
        // connection is opened.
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
                    for (Object value : cb.getValuesList()) {
                        // The values bind positionally from 1, in list order, so they must match
                        // the order of the placeholders in getPreparedCriteria().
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On any exception this returns null, not an empty list, so callers must check for
            // null.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza la busqueda de los elementos en base a los parametros enviados.
     *
     * @param cb CriteriaBuilder (Order, Restriction, etc..), en el caso de que
     * no se necesite mas que un query base se enviara null como valor.
     * @return La lista de las Solicitud_observacion_autorizados encontrados, o
     * una lista vacia de Solicitud_observacion_autorizado.java
     */
    @Override
    public List<Solicitud_observacion_autorizado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud_observacion_autorizado o = null;
        List<Solicitud_observacion_autorizado> list = new ArrayList<>();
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
            // A SQL error returns null, while no matching rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza la busqueda de todos los objetos que se encuentran en base de
     * datos.
     *
     * @return La lista de los objetos encontrados, o una lista vacia
     * Solicitud_observacion_autorizado.java
     */
    @Override
    public List<Solicitud_observacion_autorizado> findAll() {
        // Passing null criteria runs the base SELECT with no WHERE clause.
        return findBy(null);
    }

    /**
     * Realiza el contador de Solicitud_observacion_autorizados por medio de el
     * criterio de busqueda escrito, si esta es nula entonces se retornara el
     * total de los registros.
     *
     * @param cb CriteriaBuilder (Order, Restriction, etc..), en el caso de que
     * no se necesite mas que un query base se enviara null como valor.
     * @param query La consulta base de conteo.
     * @return El entero con el total.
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
                // The query is used exactly as given. Any criteria are appended to it in the same
                // way as in findBy.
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
            // The result is 0 when the query returns no row and -1 on a SQL error.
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
     * Realiza el contador de Solicitud_observacion_autorizados por medio de el
     * criterio de busqueda escrito, si esta es nula entonces se retornara el
     * total de los registros.
     *
     * @param cb CriteriaBuilder (Order, Restriction, etc..), en el caso de que
     * no se necesite mas que un query base se enviara null como valor.
     * @return El entero con el total.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa el contador de todos los registros en su tabla.
     *
     * @return El entero con el total.
     */
    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Regresa la fecha actual de la base de datos.
     *
     * @return El objeto tipo Timestamp con la fecha actual de la base de datos.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This does not touch lastQuery, so that field keeps the previous call's SQL and the
            // log uses the literal statement.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);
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
     * Carga un objeto de tipo Solicitud_observacion_autorizado mediante el
     * ResultSet, posicion por nombres.
     *
     * @param rs
     * @return Objeto de modelo instanciado con los parametros.
     * @throws SQLException
     */
    @Override
    public Solicitud_observacion_autorizado getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by name, so the caller must already have moved rs onto a row. A null rs
        // yields null.
        Solicitud_observacion_autorizado o = null;
        if (rs != null) {
            o = new Solicitud_observacion_autorizado();
            o.setId_solicitud_observacion_autorizado(rs.getInt("id_solicitud_observacion_autorizado"));
            o.setId_solicitud(rs.getInt("id_solicitud"));
            o.setNombre(rs.getString("nombre"));
            o.setMensaje(rs.getString("mensaje"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /**
     * Obtiene el ModelMap recibido por el ResultSet.
     *
     * @param rs ResultSet con el join aplicado.
     * @param index Las columnas que irán a la izquierda, normalmente inicia en
     * 1.
     * @param join Iterator del JoinList.
     * @param actual El join actual que está siendo ejecutado.
     * @return ModelMap con compuesto con todos los campos encapsulados.
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one ModelMap per row of a join by chaining DAOs. Each DAO reads its own five
        // columns by "alias.column" and passes the same iterator on to the next joined DAO. The
        // last DAO in the chain creates the empty map, and each DAO adds its model on the way back
        // out.
        ModelMap mc = null;
        Solicitud_observacion_autorizado o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // With no current join, the first element of the iterator names this entity's
                // alias. That consumes it before the next join is looked up below.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Solicitud_observacion_autorizado();
            o.setId_solicitud_observacion_autorizado(rs.getInt(alias + ".id_solicitud_observacion_autorizado"));
            // The index is advanced once per column read, so the next DAO in the chain receives
            // the position after this entity's columns. For example, it starts at 1 and is handed
            // on as 6. The columns themselves are read by name, not by this index.
            index++;
            o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole row read fails instead
                // of returning a partial map.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class the Join carries. It
                // continues consuming the same iterator, so the joins must be listed in the order
                // the DAOs are to be chained.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // This is reached only by the last DAO in the chain, which creates the map that
                // all the earlier DAOs add their models to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the fields that differ. For example, if only nombre
     * changed, it yields "... SET nombre = ? WHERE id_solicitud_observacion_autorizado = ?" bound
     * with the new nombre and then the id.
     */
    private String getShortUpdate(Solicitud_observacion_autorizado before, Solicitud_observacion_autorizado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.solicitud_observacion_autorizado SET ";
        if (before.getId_solicitud_observacion_autorizado() != after.getId_solicitud_observacion_autorizado()) {
            temp += "id_solicitud_observacion_autorizado = ?, ";
            lista.add(after.getId_solicitud_observacion_autorizado());
        }
        if (before.getId_solicitud() != after.getId_solicitud()) {
            temp += "id_solicitud = ?, ";
            lista.add(after.getId_solicitud());
        }
        // Strings are compared with Objects.equals, so a null on either side counts as a change
        // only when the other side is non-null. The ints are compared with !=.
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getMensaje(), after.getMensaje())) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!temp.equals("UPDATE documentos.solicitud_observacion_autorizado SET ")) {
            // This removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_solicitud_observacion_autorizado = ?";
            // The id is added last because its placeholder is the final one, after the SET values.
            lista.add(after.getId_solicitud_observacion_autorizado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
