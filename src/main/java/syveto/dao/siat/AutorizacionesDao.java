package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Autorizaciones;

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
import java.util.logging.Level;

/**
 * Data Access Object Class para Autorizaciones implementado para obtener,
 * editar y crear accesos a BD usando bibliotecas JDBC, adicionalmente se genera
 * el query ejecutado en la consulta y se guarda en el objeto para llevar un log
 * de las instrucciones enviadas a BD.<br />
 * Tabla : autorizaciones
 */
public class AutorizacionesDao implements GenericDao<Autorizaciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Almacena el ultimo query ejecutado al momento de hacer alguna
     * creacion, actualizacion o eliminacion
     */
    protected String lastQuery = "";

    /**
     * @return Ultimo query ejecutado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM siat.autorizaciones";
    private static final String FIND_BY_BASE =
            "SELECT * FROM siat.autorizaciones";
    /**
     * The five columns in these WHERE clauses are the key that find, edit and remove use to locate
     * one row. Their bind order must match the setters in each method.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM siat.autorizaciones "
            + "WHERE tipomovimiento = ? "
            + "AND nomovimiento = ? "
            + "AND idtipoautorizacion = ? "
            + "AND hora = ? "
            + "AND idautsistema = ? ";
    /**
     * There is no column list, so create must bind the nine values in the table's column order:
     * tipomovimiento, nomovimiento, idautorizo, idtipoautorizacion, idpersonal, observaciones,
     * fecha, hora, idautsistema.
     */
    private static final String INSERT =
            "INSERT INTO siat.autorizaciones VALUES "
            + "(?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM siat.autorizaciones "
            + "WHERE tipomovimiento = ? "
            + "AND nomovimiento = ? "
            + "AND idtipoautorizacion = ? "
            + "AND hora = ? "
            + "AND idautsistema = ? ";
    /**
     * Parameters 1 to 4 are the editable columns and 5 to 9 are the key, so edit never changes a
     * key column.
     */
    private static final String UPDATE =
            "UPDATE siat.autorizaciones SET "
            + "idautorizo = ?, "
            + "idpersonal = ?, "
            + "observaciones = ?, "
            + "fecha = ? "
            + "WHERE tipomovimiento = ? "
            + "AND nomovimiento = ? "
            + "AND idtipoautorizacion = ? "
            + "AND hora = ? "
            + "AND idautsistema = ?";

    /**
     * Constructor, la persistencia y el servidor son inyectados por el framework
     */
    @Inject
    public AutorizacionesDao(Persistencia persistencia, @Named("Server205")String server) {
        // Every method opens its own connection to this server through persistencia and closes it
        // in its finally block.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Inserta un objeto en la base de datos.
     *
     * @param o Objeto de la clase a insertar
     * @return Entero que verifica el exito de la operacion
     *          <ul>
     *              <li>int > 0 : operacion exitosa</li>
     *              <li>int -1  : error en la operacion</li>
     *          </ul>
     */
    @Override
    public long create(Autorizaciones o) {
        // Reset first so that a failure while preparing the statement logs an empty query rather
        // than one from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getIdautorizo());
            pp.setInt(i++, o.getIdtipoautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            // java.util.Date values are converted to java.sql types through their millisecond
            // value. A null fecha or hora is bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdautsistema());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, 1 for this single-row INSERT, not a
            // generated key.
            long key = ps.executeUpdate();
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
     * Edita un objeto en la base de datos.
     *
     * @param obj Objeto de la clase a editar
     * @return Entero para saber el estado de la operacion exitosa o no, donde :<br />
     *          - entero > 0 : operacion exitosa.<br />
     *          - entero = 0 : operacion no completada.<br />
     *          - entero = -1 : error en la operacion.<br />
     */
    @Override
    public int edit(Autorizaciones obj) {
        lastQuery = "";
        // The row is read first to confirm it exists and to keep its old values for
        // getShortUpdate. When it is missing, the UPDATE is not run and -1 is returned, the same
        // value used for a SQL error.
        Autorizaciones original = find(obj);
        if(original != null) {
            Autorizaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdautorizo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                // The key values follow the SET values, in the order of the WHERE clause in
                // UPDATE.
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getNomovimiento());
                pp.setInt(i++, o.getIdtipoautorizacion());
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdautsistema());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more. Whenever no exception occurs, the
                // full statement in lastQuery is therefore replaced by the shortened one, which is
                // empty when nothing changed.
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
        } else {
            return -1;
        }
    }

    /**
     * Elimina un registro en la base de datos.
     * <br /><br />
     * @param o Objeto de la clase a eliminar
     * @return Entero para saber el estado de la operacion exitosa o no, donde :<br />
     *          - entero > 0 : operacion exitosa.<br />
     *          - entero = 0 : operacion no completada.<br />
     *          - entero = -1 : error en la operacion.<br />
     */
    @Override
    public int remove(Autorizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getIdtipoautorizacion());
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdautsistema());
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
     * Busca el registro en la base de datos.
     * <br /><br />
     * @param o Id de la entidad a buscar
     * @return Objeto de la clase encontrado o <code>null</code> en caso de no encontrarlo o bien error en la operacion.
     */
    @Override
    public Autorizaciones find(Autorizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getIdtipoautorizacion());
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdautsistema());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped. The argument is replaced by a new object
            // built from the database, and null means no row matched.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca una entidad con un JOIN especifico, los criterios de busqueda y Join
     * pueden llevar expresiones en lenguaje JPQL o SQL para mayor flexibilidad
     *
     * <br /><br />
     * @param cb Objeto con los criterios de busqueda
     * @param jb Objeto con los joins de la consulta
     * @return Lista con los objetos encontrados (vacia si <code>jb</code> es nulo)
     * o <code>null</code> en caso de error en la operacion.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database. An error yields
        // null instead.
        if (jb == null)
            return new ArrayList<>();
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
                    for (Object value: cb.getValuesList()) {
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
                // Each row starts at column 1 with a fresh iterator, so every row walks the same
                // chain of joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar la entidad basada en cierto criterio de busqueda definido por {@link CriteriaBuilder}.
     * esto facilita la consulta evitando el uso de concatenacion de cadenas.
     *
     * <br /><br />
     * @param cb Objeto con los criterios de busqueda
     * @return Lista con los objetos encontrados o <code>null</code> en caso de error en la operacion.
     */
    @Override
    public List<Autorizaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizaciones o = null;
        List<Autorizaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder reads the whole table; findAll relies on this.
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
                    for (Object value: cb.getValuesList()) {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de todos los registros de la tabla especificada previamente.
     * <br /><br />
     * @return Lista de todos los objetos encontrados en la tabla definida o
     * <code>null</code> en caso de error en la operacion.
     */
    @Override
    public List<Autorizaciones> findAll() {
        return findBy(null);
    }

    /**
     * Obtiene el numero de registros devuelto por el query de conteo indicado.
     * <br /><br />
     * @return Numero de registros en la tabla o -1 en caso de error en la operacion.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is a count statement without WHERE, and criteria are attached the same way as in
        // findBy. A result with no row gives 0; an error gives -1.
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }



    /**
     * Obtiene el numero exacto o no de registros en la tabla, basada en ciertos criterios de
     * busqueda entregado en {@link CriteriaBuilder}.
     * esto facilita la consulta evitando el uso de concatenacion de cadenas.
     * <br /><br />
     * @return Numero de registros en la tabla o -1 en caso de error en la operacion.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el numero exacto de registros en la tabla.
     * <br /><br />
     * @return Numero de registros en la tabla o -1 en caso de error en la operacion.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de BD.
     * <br /><br />
     * @return Fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server clock, not the JVM. The result is null
            // if the query returns no row.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un objeto de la clase
     * @param rs Resultset en donde se obtienen los datos
     * @return Objeto del tipo {@link Autorizaciones}, <code>null</code> si el Resultset es nulo
     */
    @Override
    public Autorizaciones getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by name, so their order in the SELECT does not matter. getInt returns 0
        // for SQL NULL, so a null integer column cannot be told apart from 0 here.
        Autorizaciones o;
        if (rs != null) {
            o = new Autorizaciones();
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setNomovimiento(rs.getInt("nomovimiento"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setIdtipoautorizacion(rs.getInt("idtipoautorizacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdautsistema(rs.getInt("idautsistema"));
        } else {
            o = null;
        }
        return o;
    }

    /**
     * Obtiene un objeto de la clase
     * @param rs Resultset en donde se obtienen los datos
     * @param index Numero de la columna inicial
     * @return Objeto del tipo {@link ModelMap}, <code>null</code> si el Resultset o los joins son nulos
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaciones o;
        if (rs != null && join != null) {
            String alias = null;
            // All DAOs in a join share one iterator. The first call, with actual null, takes the
            // first Join as its own alias. Each later Join is consumed below before it is handed
            // to its DAO as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizaciones();
            // Columns are read by the label alias.column, so the join query must expose them under
            // those labels. index is still advanced once per column, nine in all, so the next DAO
            // in the chain receives the position after this entity; a start of 1 arrives there as
            // 10.
            o.setTipomovimiento(rs.getInt(alias+".tipomovimiento")); index++;
            o.setNomovimiento(rs.getInt(alias+".nomovimiento")); index++;
            o.setIdautorizo(rs.getInt(alias+".idautorizo")); index++;
            o.setIdtipoautorizacion(rs.getInt(alias+".idtipoautorizacion")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setObservaciones(rs.getString(alias+".observaciones")); index++;
            o.setFecha(rs.getDate(alias+".fecha")); index++;
            o.setHora(rs.getTime(alias+".hora")); index++;
            o.setIdautsistema(rs.getInt(alias+".idautsistema")); index++;
            // The recursion runs to the last Join. Only the innermost call creates the ModelMap,
            // and every level adds its own model on the way back, so the result holds one entry
            // per alias.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped; findBy(cb, jb) catches this
                // RuntimeException and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene el query previamente ejecutado para crear un log para buscarlo
     * posteriormente.
     *
     * @param before Objeto original antes de edicion
     * @param after Objeto editado
     * @return Query con las modificaciones, en caso de no haber cambios regresa
     * una cadena vacia
     */
    private String getShortUpdate(Autorizaciones before, Autorizaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.autorizaciones SET ";
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if (before.getNomovimiento() != after.getNomovimiento()) {
            temp += "nomovimiento = ?, ";
            lista.add(after.getNomovimiento());
        }
        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        if (before.getIdtipoautorizacion() != after.getIdtipoautorizacion()) {
            temp += "idtipoautorizacion = ?, ";
            lista.add(after.getIdtipoautorizacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!java.util.Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Dates and times need two branches. The first covers an old value that is not null and
        // differs, including a new null. The second covers an old null with a new value. When both
        // are null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdautsistema() != after.getIdautsistema()) {
            temp += "idautsistema = ?, ";
            lista.add(after.getIdautsistema());
        }
        // The trailing ", " is cut before the WHERE. If only observaciones changed, the result is
        // "UPDATE siat.autorizaciones SET observaciones = ? WHERE ..." with six values: one for
        // the change and five for the key, taken from after.
        if (!temp.equals("UPDATE siat.autorizaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tipomovimiento = ? AND nomovimiento = ? AND idtipoautorizacion = ? AND hora = ? AND idautsistema = ?";
            lista.add(after.getTipomovimiento());
            lista.add(after.getNomovimiento());
            lista.add(after.getIdtipoautorizacion());
            lista.add(after.getHora());
            lista.add(after.getIdautsistema());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
