package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacionesviaje_pendientes;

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
import java.util.logging.Level;

public class Autorizacionesviaje_pendientesDao implements GenericDao<Autorizacionesviaje_pendientes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * lastQuery and IGNORE are per-instance state. Every call overwrites lastQuery, so it
     * describes only the most recent operation on this instance.
     */
    protected String lastQuery = "";
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacionesviaje_pendientes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizacionesviaje_pendientes";
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacionesviaje_pendientes WHERE idautorizacionesviaje = ? ";
    /**
     * VALUES without a column list binds by table column order, so the parameters must stay
     * idautorizacionesviaje first, estatus second.
     */
    private static final String INSERT = "INSERT INTO talones.autorizacionesviaje_pendientes VALUES (?,?)";
    /**
     * With INSERT IGNORE, a duplicate key is skipped by the db and create returns 0 instead of -1.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.autorizacionesviaje_pendientes VALUES (?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizacionesviaje_pendientes WHERE idautorizacionesviaje = ? ";
    private static final String UPDATE = "UPDATE talones.autorizacionesviaje_pendientes SET estatus = ? WHERE "
            + "idautorizacionesviaje = ?";

    @Inject
    public Autorizacionesviaje_pendientesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Inserts are plain by default. setIGNORE changes every later create on this instance.
        this.IGNORE = false;
    }

    /**
     * Regresa la consulta o parte de la consulta q se esta ejecutando en el
     * dao.
     *
     * @return Query o parte de la query del dao.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta una nueva tupla a la db y regresa el numero de registros
     * afectados.
     *
     * @param o objeto con parametros "llenos".
     * @return long con el numero de registros insertados, o -1 en caso de
     * error.
     */
    @Override
    public long create(Autorizacionesviaje_pendientes o) {
        // lastQuery is reset first. A failure while preparing the statement then logs an empty
        // query, not the one from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection is opened per call and closed in finally, together with the statement
        // and result set.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order matches the two placeholders of INSERT and INSERT_IGNORE.
            pp.setInt(i++, o.getIdautorizacionesviaje());
            pp.setInt(i++, o.getEstatus());
            // lastQuery is filled before executing, so the log written on failure shows the query
            // with its values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the affected row count, not a generated key: 1 when inserted.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el objeto en la db tomando como base la llave primaria; la
     * ultima query registra solo la diferencia con el original.
     *
     * @param o objeto con cambios "llenos".
     * @return int con el numero de registros actualizados y -1 en caso de
     * que el update haya fallado o el objeto no fue encontrado.
     */
    @Override
    public int edit(Autorizacionesviaje_pendientes o) {
        lastQuery = "";
        // The current row is needed both to return -1 when the key does not exist and to build the
        // short update from the differences. It opens its own connection before the update opens
        // another.
        Autorizacionesviaje_pendientes original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameter order follows UPDATE: estatus first, then the key in the WHERE.
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdautorizacionesviaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the difference between original
                // and o. If estatus did not change, lastQuery ends up as "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Borra el objeto en la db tomando como base su llave primaria.
     *
     * @param o objeto con parametros "llenos".
     * @return int con el numero de registros borrados y -1 en caso de error.
     */
    @Override
    public int remove(Autorizacionesviaje_pendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionesviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un objeto en la db tomando como base la llave primaria.
     *
     * @param o objeto con la llave primaria "llena".
     * @return objeto encontrado en caso de que haya sido encontrado, en caso
     * contrario regresa null.
     */
    @Override
    public Autorizacionesviaje_pendientes find(Autorizacionesviaje_pendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacionesviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped, since the lookup is by the key. No row and an
            // SQLException both end in null.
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
     * Busca una lista de objetos utilizando sentencia preparada en la db.
     *
     * @param cb CriteriaBuilder con el que se al arma la consulta.
     * @param jb JoinBuilder con el que se define los joins.
     * @return List con valores encontrados, lista vacia si no hay resultados
     * o jb es null, y null en caso de error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the db, and lastQuery keeps
        // the value from the previous call.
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
                    // Values are bound to placeholders in list order, starting at 1. They must
                    // match the order of the "?" in getPreparedCriteria.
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
     * Busca una lista de objetos utilizando sentencia preparada en la db.
     *
     * @param cb CriteriaBuilder con el que se al arma la consulta.
     * @return List con valores encontrados, lista vacia si no hay resultados
     * y null en caso de error.
     */
    @Override
    public List<Autorizacionesviaje_pendientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacionesviaje_pendientes o = null;
        List<Autorizacionesviaje_pendientes> list = new ArrayList<>();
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
     * Busca una lista de todos los objetos en la db.
     *
     * @return List con todos los valores encontrados, lista vacia si no hay
     * registros y null en caso de error.
     */
    @Override
    public List<Autorizacionesviaje_pendientes> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE and no parameters.
        return findBy(null);
    }

    /**
     * Regresa el numero de registros que cumplen con los parametros del
     * criteria dado.
     *
     * @param cb CriteriaBuilder con el que se al arma la consulta.
     * @param query String con la consulta cruda sin parametros.
     * @return int con el numero de registros, o -1 en caso de error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query is used verbatim. Criteria is appended with the same WHERE rules as
                // findBy.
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
     * Regresa el numero de registros que cumplen con los parametros del
     * criteria dado.
     *
     * @param cb CriteriaBuilder con el que se al arma la consulta.
     * @return int con el numero de registros, o -1 en caso de error.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table unless cb adds criteria.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa el numero de registros que existen en la base de datos.
     *
     * @return int con el numero de registros, o -1 en caso de error.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Regresa lafecha con la hora actual de el Server donde se encuentra el
     * dao.
     *
     * @return java.util.Date con la fecha y hora del servidor.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the db server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned without conversion.
                Date o = rs.getTimestamp(1);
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
     * Mapea un ResultSet.
     *
     * @param rs ResultSet con los datos obtenidos de la db.
     * @return Objeto mapeado de ResultSet.
     * @throws SQLException Error sql.
     */
    @Override
    public  Autorizacionesviaje_pendientes getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacionesviaje_pendientes o = null;
        // A null ResultSet maps to null. Otherwise the current row is read by unqualified column
        // label.
        if (rs != null) {
            o = new Autorizacionesviaje_pendientes();
            o.setIdautorizacionesviaje(rs.getInt("idautorizacionesviaje"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Mapea un Objeto del ResultSet actual con asociaciones.
     *
     * @param rs Resultset de donde sera mapeado el objeto actual.
     * @param index int que indica el actual indice mapeado.
     * @param join Iterator con los modelos relacionados.
     * @param actual Join actual.
     * @return ModelMap del ResultSet.
     * @throws java.sql.SQLException Error SQL.
     * @throws java.lang.InstantiationException Error al instaciar la clase.
     * @throws java.lang.IllegalAccessException Error de acceso a la clase.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
            SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacionesviaje_pendientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this DAO takes the first Join of the iterator
            // as its own alias. Nested calls receive their Join as actual and must not consume
            // another.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacionesviaje_pendientes();
            // Columns are read by the label "alias.column", so the SQL built by JoinBuilder must
            // expose the columns under those qualified names.
            o.setIdautorizacionesviaje(rs.getInt(alias + ".idautorizacionesviaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no DAO class cannot be mapped. This stops the whole findBy, which
                // then returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Each DAO in the chain maps its own two columns and passes the shared iterator
                // on, so every level takes exactly one Join. The models end up in one ModelMap,
                // and the innermost one is added first.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // index has been advanced by the two columns mapped here. The next DAO reads by
                // alias-qualified label, not by index.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and every caller adds its model to it
                // on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa una query en forma de String que incluye los parametros para el
     * update comparando cada una de las propiedades del objeto.
     *
     * @param before Estado del registro antes de la modificacion.
     * @param after Estado del registro despues de la modificacion.
     * @return String con la cadena de update.
     */
    private String getShortUpdate(Autorizacionesviaje_pendientes before, Autorizacionesviaje_pendientes after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.autorizacionesviaje_pendientes SET ";
        if (before.getIdautorizacionesviaje() != after.getIdautorizacionesviaje()) {
            temp += "idautorizacionesviaje = ?, ";
            lista.add(after.getIdautorizacionesviaje());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Only fields that differ are added. If none differ, the prefix is unchanged and "" is
        // returned.
        if (!temp.equals("UPDATE talones.autorizacionesviaje_pendientes SET ")) {
            // Drops the trailing ", " left by the last field added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacionesviaje = ?";
            // The key value is appended after the changed values, so it fills the final
            // placeholder in the WHERE.
            lista.add(after.getIdautorizacionesviaje());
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
