package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detaunidades;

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

/**
 * Dao. Implementa metodos para realizar operaciones de negocio sobre syveto.model.camiones.Detaunidades
 */
public class DetaunidadesDao implements GenericDao<Detaunidades>{

    /**
     * Every method opens and closes its own connection through persistencia, using the server name
     * given at construction.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each call overwrites this field, so it holds only the most recent statement run through this
     * instance.
     */
    protected String lastQuery = "";

    /* Constantes */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.detaunidades";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.detaunidades";
    /**
     * The composite key is unidad plus tipounidad. find, edit and remove all use both parts.
     */
    private final static String FIND_BY_ID = "SELECT * FROM camiones.detaunidades WHERE unidad = ? AND tipounidad = ? ";
    private final static String INSERT = "INSERT INTO camiones.detaunidades VALUES (?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.detaunidades WHERE unidad = ? AND tipounidad = ? ";
    private final static String UPDATE = "UPDATE camiones.detaunidades SET tarjeta_circulacion = ?, fechamod = ?, horamod = ? WHERE unidad = ? AND tipounidad = ?";

    /**
     * The server name comes from the "Server13" injection binding and picks the database every
     * call connects to.
     */
    @Inject
    public DetaunidadesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Devuelve la ultima consulta ejecutada en base de datos.
     * @return Regresa String vacio si no ha habido ninguna otra.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo que indica el éxito o fracaso de crear la tupla que se le indica.
     * @param o tupla a insertar en la base de datos.
     * @return 1 si es exitoso, si no, 0 o -1 si hubo un fallo.
     */
    @Override
    public long create(Detaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The five parameters must follow the table's column order, because INSERT lists no
            // column names.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getTarjeta_circulacion());
            // The java.util.Date value is rebuilt as java.sql.Date from its epoch milliseconds,
            // and a null value is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            // Same conversion for the time column, using java.sql.Time.
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // lastQuery is set before execution, so the log shows the statement that failed.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza la tupla con los datos indicados.
     * @param obj objeto ya con los nuevos datos.
     * @return 1 si el update es exitoso, si no, 0 o -1 si falla.
     */
    @Override
    public int edit(Detaunidades obj) {
        lastQuery = "";
        Detaunidades original = find(obj);
        // When no row matches the key, this returns -1 without opening a second connection. The
        // lookup and the update use separate connections, so no single transaction covers both.
        if (original != null){
            Detaunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The setter order must match the UPDATE text: the three SET columns first, then
                // unidad and tipounidad for the WHERE.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTarjeta_circulacion());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any row count counts as success here, so lastQuery ends up showing only the
                // columns that changed. If nothing changed, lastQuery becomes an empty string.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else
            return -1;
    }

    /**
     * Elimina la tupla correspondiente al objeto indicado.
     * @param o tipo de objeto a eliminar.
     * @return 1 si el delete es exitoso, si no, 0 o -1 si falla.
     */
    @Override
    public int remove(Detaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The result is the number of deleted rows, so 0 means no row had that key.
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
     * Recupera de la base de datos la tupla indicada por el objeto.
     * @param o objeto ya instaciado apartir del cual debemos de comparar, no le cambia ningun valor.
     * @return null si no se encontro, si no, lo regresa actualizado con los datos de la base.
     */
    @Override
    public Detaunidades find(Detaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, just as an SQL failure does.
            if (!rs.next()) return null;
            // The result is a new entity built from the row. The caller's object is only used for
            // its key and is left unchanged.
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
     * Recupera una lista de objetos apartir de lo indicado en el CriteriaBuilder.
     * @param cb CriteriaBuilder con las condiciones de busqueda.
     * @param jb JoinBuilder con las relaciones a interpretar con este Dao.
     * @return lista de objetos, o null si fallo.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) { 
        // A null JoinBuilder gives an empty list, while a failed query gives null. Callers can
        // tell the two apart.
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
            // The WHERE keyword is added only when the criteria carries values. Otherwise the
            // prepared criteria text is appended as it is.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row, because the recursion in getMapFromRS
                // consumes it.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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

    /**
     * Recupera una lista de objetos apartir de lo indicado en el CriteriaBuilder.
     * @param cb CriteriaBuilder con las condiciones de busqueda.
     * @return lista de objetos, o null si fallo.
     */
    @Override
    public List<Detaunidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detaunidades o = null;
        List<Detaunidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria reads the whole table, which is what findAll relies on.
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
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
     * Recupera todas las tuplas de la tabla relacionada a este objeto.
     * @return lista con todos los elementos de la tabla, o null si fallo.
     */
    @Override
    public List<Detaunidades> findAll() {
        return findBy(null);
    }

    /**
     * Devuelve el numero de tuplas regresadas por la consulta.
     * @param cb cb con las condiciones de busqueda.
     * @param query cadena con la query a ejecutar, debe regresar un solo campo, no puede ser una subquery.
     * @return numero de tuplas regresadas.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must return the count in its first column. No row gives 0, and an SQL failure
        // gives -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;

            rs = ps.executeQuery();
            // Only the first row is read, so a grouped query would report just its first group.
            if (rs.next()) rows = rs.getInt(1);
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
     * Devuelve el numero de tuplas regresadas por la consulta.
     * @param cb cb con las condiciones de busqueda, el query a ejecutar es la base.
     * @return Integer con el numero de registros que cumplen con el criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve el numero de tuplas contenidas en la tabla.
     * @return Integer con el numero de registros en la tabla.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Recuperar fecha y hora actuales desde la BD.
     * @return La fecha y hora actuales
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database clock rather than the JVM clock, so timestamps agree with the
            // server.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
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
     * Obtiene la entidad del ResultSet indicado.
     * @param rs ResultSet con el cual se populara la entidad.
     * @return regresa la entidad apartir del ResultSet indicado, o null si hay un fallo.
     */
    @Override
    public Detaunidades getEntityFromRS(ResultSet rs) throws SQLException{
        Detaunidades o = null;
        if (rs != null){
            o = new Detaunidades();
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setTarjeta_circulacion(rs.getString("tarjeta_circulacion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else return null;
    }

    /**
     * Obtiene el Map del resultset indicado. EL orden debe ser el mismo que fue recibido el JoinBuilder.
     * @param rs ResultSet que se desea recorrer, este metodo no recorre el resultset, solo recupera los datos a partir del  index indicado.
     * @param index indice desde donde comenzara a recuperar los datos.
     * @param join iterador de los joins del JoinBuilder que desean recuperarse.
     * @param actual es el join que este metodo debería de procesar.
     * @return regresa el ModelMap apartir del RS indicado, o null si hay un fallo.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // Reads this DAO's five columns by alias-qualified name, so index only tracks the position
        // handed to the next DAO. Example: starting at 1, the next join receives 6.
        ModelMap mc = null;
        Detaunidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detaunidades();
            o.setUnidad(rs.getInt(alias + ".unidad")); ++index;
            o.setTipounidad(rs.getInt(alias + ".tipounidad")); ++index;
            o.setTarjeta_circulacion(rs.getString(alias + ".tarjeta_circulacion")); ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod")); ++index;
            o.setHoramod(rs.getTime(alias + ".horamod")); ++index;
            // Each remaining Join is handled by its own DAO through recursion. The innermost call
            // creates the ModelMap, and each level adds its model while the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                // The DAO class is resolved through the injector, so it must be bound there.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias. Callers look it up with the same alias that was
            // given in the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Funcion que nos regresa la query para un update de la tabla
    private String getShortUpdate(Detaunidades before, Detaunidades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.detaunidades SET ";
        if (before.getUnidad() != after.getUnidad()) {
             temp +="unidad = ?, ";
             lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
             temp +="tipounidad = ?, ";
             lista.add(after.getTipounidad());
        }
        if (!Objects.equals(before.getTarjeta_circulacion(), after.getTarjeta_circulacion())) {
             temp +="tarjeta_circulacion = ?, ";
             lista.add(after.getTarjeta_circulacion());
        }
        // This branch covers a non-null before value that differs, including when after is null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
             temp +="fechamod = ?, ";
             lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
             temp +="horamod = ?, ";
             lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE camiones.detaunidades SET ")) {
            // Drops the trailing ", " left by the last SET clause that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp +=" WHERE unidad = ? AND tipounidad = ?";
            lista.add(after.getUnidad());
            lista.add(after.getTipounidad());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }
}
