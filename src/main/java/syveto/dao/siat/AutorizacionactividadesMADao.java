package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.AutorizacionactividadesMA;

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

/**
 * Bean encargado del la conexion con la base de datos a traves de JDBC.
 * Bean para la tabla autorizacionactividades del esquema siat.
 */
public class AutorizacionactividadesMADao implements GenericDao<AutorizacionactividadesMA> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    protected String tabla;

    /**
     * Every statement carries the marker "#&tabla&#" right after the table name. It is replaced by
     * the monthly suffix, so "012024" yields siat.autorizacionactividades012024.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.autorizacionactividades#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.autorizacionactividades#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.autorizacionactividades#&tabla&# WHERE idordenservicio = ? AND idactividad = ? AND fecha = ? AND hora = ? ";
    private static final String INSERT = "INSERT INTO siat.autorizacionactividades#&tabla&# VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.autorizacionactividades#&tabla&# WHERE idordenservicio = ? AND idactividad = ? AND fecha = ? AND hora = ? ";
    private static final String UPDATE = "UPDATE siat.autorizacionactividades#&tabla&# SET idautorizo = ?, idtipoautorizacion = ?, observaciones = ? WHERE idordenservicio = ? AND idactividad = ? AND fecha = ? AND hora = ?";

    /**
     * The server name comes from the binding named "Server205" and is passed to every connect
     * call.
     */
    @Inject
    public AutorizacionactividadesMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la ultima query ejecutada en el objeto dao.
     *
     * @return String con la query.
     */
    public String getLastQuery() {
        // Each data method resets lastQuery to "", then stores the statement text with its values
        // filled in. It is used for logging.
        return lastQuery;
    }

    /**
     * Los modelos autorizacionactividades tienen separadas las tablas por mes. El
     * valor setTabla se utiliza para agregarlo al nombre de la tabla.
     *
     * @param tabla String, se esta usando en formato mes-anio.
     */
    public void setTabla(String tabla) {
//Validamos parametros nulos
        if (tabla == null || tabla.equals("")) {
            // A null or empty suffix is stored as the literal text "NULL". It then passes the null
            // checks below, and statements go to siat.autorizacionactividadesNULL.
            this.tabla = "NULL";
        } else if (!tabla.matches("[A-Za-z0-9_]+")) {
            throw new IllegalArgumentException("Sufijo de tabla invalido: " + tabla);
        } else {
            this.tabla = tabla;
        }
    }

    /**
     * Crea un nuevo registro en la BD. Regresa la cantidad de registros
     * insertados; si ocurre algun problema regresa -1.
     *
     * @param o Objeto a crear
     * @return long
     */
    @Override
    public long create(AutorizacionactividadesMA o) {
        // tabla stays null until setTabla is called. Every method that uses the monthly table
        // refuses to run before then.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
//Recordar que 1 es el primer parametro en la posicion 0
            int i = 1;
            // The INSERT has no column list, so this order must match the table's column order:
            // idordenservicio, idactividad, idautorizo, idtipoautorizacion, observaciones, fecha,
            // hora. That is seven placeholders.
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdautorizo());
            pp.setInt(i++, o.getIdtipoautorizacion());
            pp.setString(i++, o.getObservaciones());
            // A java.util.Date is carried over by its millisecond value. A null stays null and is
            // bound as SQL NULL by PreparedParams.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so success
            // is 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // SQL errors are logged with the last built statement and reported as -1. The finally
            // block still closes the statement and the connection.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el registro en la BD. Regresa la cantidad de registros
     * actualizados; si ocurre algun problema o no existe el registro, regresa
     * -1.
     *
     * @param obj Objeto a actualizar.
     * @return int
     */
    @Override
    public int edit(AutorizacionactividadesMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The row is read first under the same four key values. A missing row, or a read error in
        // find, returns -1 before any UPDATE runs. find opens and closes its own connection before
        // this method opens a second one.
        AutorizacionactividadesMA original = find(obj);
        if (original != null) {
            AutorizacionactividadesMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn
                        .prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
//Recordar que 1 es el primer parametro en la posicion 0
                int i = 1;
                // The bind order must follow the UPDATE text: the three SET columns first, then
                // the four key columns. The key columns are never changed by this statement.
                pp.setInt(i++, o.getIdautorizo());
                pp.setInt(i++, o.getIdtipoautorizacion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                // A JDBC row count is never negative, so after any successful execute lastQuery
                // becomes the short diff statement. That is "" when nothing differs from the
                // stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Elimina el registro de la BD. Regresa la cantidad de registros
     * eliminados; si ocurre algun problema regresa -1.
     *
     * @param o Objeto a remover
     * @return int
     */
    @Override
    public int remove(AutorizacionactividadesMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
//Recordar que 1 es el primer parametro en la posicion 0
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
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
     * Obtiene el registro por el id primario o i de registro. Si no existe
     * regresa null.
     *
     * @param o Modelo con el id a buscar.
     * @return obj objeto del modelo igual a Objeto
     */
    @Override
    public AutorizacionactividadesMA find(AutorizacionactividadesMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The four key columns together select the row. Only the first returned row is mapped.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
//Recordar que 1 es el primer parametro en la posicion 0
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
            rs = ps.executeQuery();
            // No row gives null, and an SQLException also gives null, so callers cannot tell the
            // two apart.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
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

    /**
     * Crea dinamicamente una query con los filtros almacenados en el objeto
     * CriteriaBuilder y JoinBuilder. Si JoinBuilder es nulo regresa una lista
     * vacia; si falla regresa null. Esta implementacion utiliza ModelMap, para
     * crear los modelos.
     *
     * @param cb Objeto con los filtros de la query.
     * @param jb Objeto con los joins que se van a realizar.
     * @return List
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
//Validamos que no sea nulo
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
            try {
//Preparamos la query utilizando CriteriaBuilder
//no necesitamos el where si no tenemos valores
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
//El indice empieza desde 1
                int i = 1;
                if (cb != null) {
//Validamos nulos
                    if (cb.getValuesList() != null) {
//Agregamos los valores al prepareStatement
                        for (Object value : cb.getValuesList()) {
//Tendriamos que tener cuidado al agregar un java.util.date
                            ps.setObject(i++, value);
                        }
//Podemos usar esta query para debugeo
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
//Exceuta el query
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator, so the first join's alias always names this
                    // table's columns for that row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Crea dinamicamente una query con los filtros almacenados en el objeto
     * CriteriaBuilder. Si falla regresa null.
     *
     * @param cb Objeto con los filtros de la query.
     * @return List
     */
    @Override
    public List<AutorizacionactividadesMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        AutorizacionactividadesMA o = null;
        List<AutorizacionactividadesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
//Preparamos la query utilizando CriteriaBuilder
//no necesitamos el where si no tenemos valores
                if (cb == null) {
                    // With no CriteriaBuilder the whole monthly table is read.
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
//El indice empieza desde 1
                int i = 1;
                if (cb != null) {
//Validamos nulos
                    if (cb.getValuesList() != null) {
//Agregamos los valores al prepareStatement
                        for (Object value : cb.getValuesList()) {
//Tendriamos que tener cuidado al agregar un java.util.date
                            ps.setObject(i++, value);
                        }
//Podemos usar esta query para debugeo
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE "
                                        + cb.getPreparedCriteria(),
                                cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
                }
//Exceuta el query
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
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Crea dinamicamente una query select * from . Si falla regresa null.
     *
     * @return List
     */
    @Override
    public List<AutorizacionactividadesMA> findAll() {
        // findAll is findBy with no criteria, so it needs setTabla first and returns every row of
        // the monthly table.
        return findBy(null);
    }

    /**
     * Ejecuta la query de conteo recibida con los filtros almacenados en el
     * objeto CriteriaBuilder. Si falla regresa -1, no encontro filas regresa 0
     * si no la cantidad de filas encontradas si todo sale bien.
     *
     * @param cb    Objeto con los filtros de la query.
     * @param query query de conteo base
     * @return La cantidad de records encontrados -1 ocurrio un error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
//Preparamos la query utilizando CriteriaBuilder
//no necesitamos el where si no tenemos valores
                if (cb == null) {
                    // Only the first "#&tabla&#" in the given query is replaced. A query without
                    // the marker is used verbatim.
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }

//El indice empieza desde 1
                int i = 1;
                if (cb != null) {
//Validamos nulos
                    if (cb.getValuesList() != null) {
//Agregamos los valores al prepareStatement
                        for (Object value : cb.getValuesList()) {
//Tendriamos que tener cuidado al agregar un java.util.date
                            ps.setObject(i++, value);
                        }
//Podemos usar esta query para debugeo
                        lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla);
                }

//Exceuta el query
                rs = ps.executeQuery();
                // The count is read from column 1 of the first row. No row leaves 0; an error
                // gives -1.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * @param cb Objeto con los filtros de la query.
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The default count statement uses the monthly table selected by setTabla.
        return getCount(cb, GET_COUNT);
    }

    /**
     * @return int
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /*Obtiene la fecha y hora actual del servidor de BD*/
    @Override
    public java.util.Date getCurrentDate() {
        // This needs no tabla. The time comes from the database server's clock and is returned as
        // a java.sql.Timestamp.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
//mandamos en la query la funcion CURRENT_TIMESTAMP de la BD
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
//Exceuta el query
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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Crea un objeto autorizacionactividades con el resultSet que regresa la query.
     * Metodo para ser utilizado por clases de la core.
     *
     * @param rs resultSet
     * @return AutorizacionactividadesMA
     * @throws SQLException
     */
    @Override
    public AutorizacionactividadesMA getEntityFromRS(ResultSet rs) throws SQLException {
        AutorizacionactividadesMA o = null;
        if (rs != null) {
            o = new AutorizacionactividadesMA();
            // Columns are read by plain name from the current row. JDBC getInt returns 0 for SQL
            // NULL, so a null id shows up as 0.
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setIdtipoautorizacion(rs.getInt("idtipoautorizacion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Método para agregar los resultados de un ResultSet a un objeto ModelMap
     * dinámico.
     *
     * @param rs       ResultSet
     * @param index    int número de columna
     * @param join     clase Join
     * @param actual   clase Join
     * @return ModelMap
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // This fills a model from columns named alias.column. The alias comes from the join passed
        // in on a recursive call, or else from the first join taken from the iterator.
        ModelMap mc = null;
        AutorizacionactividadesMA o = null;
        if (rs != null && join != null) {
//Si fue el join actual lo recibe como parametro
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
//Sino es el join actual y siempre y cuando tenga algun join, lo obtenemos
                Join j = join.next();
                alias = j.getAlias();
            }//Podria no tener algun join siempre y cuando tenga el join del objeto actual.
            o = new AutorizacionactividadesMA();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index advances by seven, one per column of this table, and is handed on to the next
            // DAO in the chain.
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
            index++;
            o.setIdtipoautorizacion(rs.getInt(alias + ".idtipoautorizacion"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
//Revisamos si tenemos un join que hacer
//Revisamos siempre y cuando tenga otro join
            if (join.hasNext()) {
//Se obtiene el join
                Join j = join.next();
//Revisamos si es nulo
                if (j.getDao() != null) {
//Obtenemos el objeto dao recursivo de manera ciclica para regresar los valores
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class. Otherwise building the row
                    // aborts, and findBy returns null.
                    throw new RuntimeException(
                            "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }

//Agregamos el objeto de manera dinamica
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Crea el query de update personalizado para el historial.
     *
     * @param before AutorizacionactividadesMA
     * @param after  AutorizacionactividadesMA
     * @return String
     * @throws SQLException
     */
    private String getShortUpdate(AutorizacionactividadesMA before, AutorizacionactividadesMA after) throws SQLException {
        //Guarda la lista de datos que fueron actualizados
        ArrayList lista = new ArrayList();
        //Query base
        String temp = "UPDATE siat.autorizacionactividades" + this.tabla + " SET ";
        //Si es un numero
        if (before.getIdordenservicio()
                != after.getIdordenservicio()) {
            temp += "idordenservicio" + " = ?" + ", ";
            lista.add(after.getIdordenservicio());
        }
        //Si es un numero
        if (before.getIdactividad()
                != after.getIdactividad()) {
            temp += "idactividad" + " = ?" + ", ";
            lista.add(after.getIdactividad());
        }
        //Si es un numero
        if (before.getIdautorizo()
                != after.getIdautorizo()) {
            temp += "idautorizo" + " = ?" + ", ";
            lista.add(after.getIdautorizo());
        }
        //Si es un numero
        if (before.getIdtipoautorizacion()
                != after.getIdtipoautorizacion()) {
            temp += "idtipoautorizacion" + " = ?" + ", ";
            lista.add(after.getIdtipoautorizacion());
        }
        //Si string o date
        if (before.getObservaciones() == null ? after.getObservaciones() != null
                : !before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones" + " = ?" + ", ";
            lista.add(after.getObservaciones());
        }

        //Si alguna es fecha y no son iguales
        if (before.getFecha()
                != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha" + " = ?" + ", ";
            lista.add(after.getFecha());
        } else if (before.getFecha()
                != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha" + " = ?" + ", ";
            lista.add(after.getFecha());
        }

        //Si alguna es fecha y no son iguales
        if (before.getHora()
                != null && !before.getHora().equals(after.getHora())) {
            temp += "hora" + " = ?" + ", ";
            lista.add(after.getHora());
        } else if (before.getHora()
                != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora" + " = ?" + ", ";
            lista.add(after.getHora());
        }

        //Si no hubo ningun cambio no realizo el query
        if (!temp.equals("UPDATE siat.autorizacionactividades" + this.tabla + " SET ")) {
            // This drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            //agrega el where por el id
            temp += " WHERE idordenservicio = ? AND idactividad = ? AND fecha = ? AND hora = ?";
            // The WHERE values are taken from after. After edit, these equal the key that find
            // matched.
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            //Establece esta query
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column changed, and edit stores it as lastQuery.
            return "";
        }
    }
}
