/*
 * Maps rows of the talones.almacen_nuevo table to Almacen_nuevo objects and back over JDBC. It
 * covers insert, update, delete, lookup by id, criteria searches, row counts and the database
 * clock. Each database operation opens its own connection through the injected Persistencia for
 * the configured server, then prepares a statement. It closes the result set, statement and
 * connection in a finally block. SQL failures are logged and returned as -1 or null rather than
 * thrown, except in the two row-mapping methods, which propagate them. Most operations first reset
 * lastQuery and then store a readable copy of their SQL with its parameters filled in.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Almacen_nuevo;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Almacen_nuevoDao implements GenericDao<Almacen_nuevo> {

    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server23" binding. Every operation passes it to
     * persistencia.connect, so all calls on one instance go to the same server.
     */
    protected String server;
    // Guarda la ultima consulta ejecutada por el dao.
    protected String lastQuery = "";
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM talones.almacen_nuevo";
    private static final String FIND_BY_BASE
            = "SELECT * FROM talones.almacen_nuevo";
    private static final String FIND_BY_ID
            = FIND_BY_BASE + " WHERE id = ? ";
    /**
     * No column list is given, so the values follow the table's column order. The first column
     * gets null, and the five placeholders are bound in create as no_documento, tipo, fecha, hora,
     * idpersonal.
     */
    private static final String INSERT
            = "INSERT INTO talones.almacen_nuevo VALUES (null,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM talones.almacen_nuevo WHERE id = ? ";
    /**
     * Six placeholders: the five data fields in the same order as INSERT, then the id that picks
     * the row.
     */
    private static final String UPDATE
            = "UPDATE talones.almacen_nuevo SET no_documento = ?, tipo = ?, "
            + "fecha = ?, hora = ?, idpersonal = ? WHERE id = ?";

    @Inject
    public Almacen_nuevoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Almacen_nuevo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Declaramos nuestro resultado que es el PK en caso de inserts exitosos.
            long key = -1;
            // Preparamos el Statement y los parametros.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_documento());
            pp.setInt(i++, o.getTipo());
            // Converts java.util.Date to java.sql.Date through its millisecond value; a null fecha
            // is bound as null. The same applies to hora on the next line with java.sql.Time.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Built before execution so that, if executeUpdate fails, the catch block logs the
            // statement with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Ejecutamos el Insert.
            key = ps.executeUpdate();
            // Leemos el resultset para obtener el id generado.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Cerramos los recursos.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Almacen_nuevo obj) {
        lastQuery = "";
        // Obtenemos la informacion original del objeto por que usaremos mas tarde los datos.
        Almacen_nuevo original = find(obj);
        if (original != null) {
            Almacen_nuevo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Declaramos nuestro resultado que son las filas afectadas.
                int key;
                // Declaramos e inicializamos el objeto preparado con los parametros.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Cada parametro debe ser configurado segun su clase y tipo.
                pp.setString(i++, o.getNo_documento());
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // The id is bound last, to the WHERE placeholder; it is not itself updated.
                pp.setInt(i++, o.getId());
                // Rehacemos el query, con los datos, para poder visualizarlo.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Ejecutamos el UPDATE.
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this replaces
                // lastQuery with the shortened form. If nothing differs, that form is an empty
                // string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                // Cerramos los recursos.
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Almacen_nuevo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Declaramos nuestro resultado que son las filas afectadas.
            int key;
            // Declaramos e inicializamos el objeto preparado con los parametros.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            // Rehacemos el query, con los datos, para poder visualizarlo.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Ejecutamos el Delete.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Cerramos los recursos.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Almacen_nuevo find(Almacen_nuevo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Preparamos el Statement y los parametros.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            // Ejecutamos la consulta.
            rs = ps.executeQuery();
            if (rs.next()) {
                // Leemos los valores de la consulta.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Cerramos los recursos.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Agregamos a la preparacion del query el valor de cada parametro.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Binds the criteria values in list order starting at position 1, so their
                    // order must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Rehacemos el query, con los datos, para poder visualizarlo.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            // Ejecutamos la consulta.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Agregamos cada uno de los resultados a la lista.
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
            // Cerramos los recursos.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Almacen_nuevo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Almacen_nuevo o = null;
        List<Almacen_nuevo> list = new ArrayList<>();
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
            // Agregamos a la preparacion del query el valor de cada parametro.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Rehacemos el query, con los datos, para poder visualizarlo.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            // Ejecutamos la consulta.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Agregamos cada uno de los resultados a la lista.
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
            // Cerramos los recursos.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Almacen_nuevo> findAll() {
        // A null CriteriaBuilder selects the plain base query with no WHERE and no bound values.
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
            // Agregamos a la preparacion del query el valor de cada parametro.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Rehacemos el query, con los datos, para poder visualizarlo.
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            // Ejecutamos la consulta.
            rs = ps.executeQuery();
            if (rs.next()) {
                // Leemos los valores de la consulta.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Cerramos los recursos.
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
            // Preparamos el Statement.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Cerramos los recursos.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Almacen_nuevo getEntityFromRS(ResultSet rs) throws SQLException {
        Almacen_nuevo o = null;
        if (rs != null) {
            o = new Almacen_nuevo();
            o.setId(rs.getInt("id"));
            o.setNo_documento(rs.getString("no_documento"));
            o.setTipo(rs.getInt("tipo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Almacen_nuevo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the next join is taken from the iterator and
            // its alias is used for this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Almacen_nuevo();
            // Columns are read by qualified name, such as "a.id" for alias "a", so every joined
            // table's columns stay apart.
            o.setId(rs.getInt(alias + ".id"));
            // Counts the six columns read here. Starting from 1, the index is 7 when passed on,
            // even though this method reads by name and not by position.
            index++;
            o.setNo_documento(rs.getString(alias + ".no_documento"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // The iterator is shared with the recursive call, so each DAO in the chain consumes
            // exactly the join it was handed. For joins with aliases a then b, this call takes a,
            // then passes b as actual.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up by class from the Guice injector. Its result map then
                // receives this entity under this alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE that lists just the changed columns. For example, if only tipo
     * goes from 1 to 2 on id 7, it sets tipo to 2 where id is 7. From edit, before was loaded by
     * after's id, so the id branch does not fire there.
     */
    private String getShortUpdate(Almacen_nuevo before, Almacen_nuevo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.almacen_nuevo SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        // Null-safe string comparison: it is true when exactly one side is null, or when both are
        // set and differ.
        if (before.getNo_documento() == null ? after.getNo_documento() != null
                : !before.getNo_documento().equals(after.getNo_documento())) {
            temp += "no_documento = ?, ";
            lista.add(after.getNo_documento());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The first branch handles a set before value that differs from after, including after
        // being null. The else-if handles before null and after set. Both null fall through: the
        // references are equal, so neither branch adds fecha.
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If any column was added, the trailing ", " (two characters) is cut off before WHERE is
        // appended. With no changes, an empty string is returned.
        if (!temp.equals("UPDATE talones.almacen_nuevo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
