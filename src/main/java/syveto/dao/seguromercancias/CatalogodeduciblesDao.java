package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogodeducibles;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementación que sirve para realizar operaciones CRUD.
 * @see GenericDao
 */

public class CatalogodeduciblesDao implements GenericDao<Catalogodeducibles> {

    // <editor-fold defaultstate="collapsed" desc="Variables y Constructor">
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement run on this instance. Every operation resets it when it
     * starts, so it reflects only the latest call.
     */
    protected String lastQuery = "";

    @Inject
    public CatalogodeduciblesDao(Persistencia persistencia, @Named("Server13") String server) {
            this.persistencia = persistencia;
            this.server = server;
    }
    // </editor-fold>

    /**
     * @return último query ejecutado
     */
    public String getLastQuery() {
	return lastQuery;
    }

    // <editor-fold defaultstate="collapsed" desc="Queries">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogodeducibles";
    private static final String FIND_BY_BASE =
            "SELECT * FROM seguromercancias.catalogodeducibles";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogodeducibles WHERE iddeducible = ? ";
    /**
     * The values are positional. The first column, iddeducible, gets null so the database assigns
     * it. The eight placeholders follow in the order create binds them: criterio, estatus,
     * idpersonalalta, fechaalta, horaalta, fechamod, horamod, idpersonalmod.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogodeducibles VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogodeducibles WHERE iddeducible = ? ";
    /**
     * edit binds these nine placeholders in this order, with iddeducible last to fill the WHERE
     * placeholder.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogodeducibles SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE iddeducible = ?";
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Inserción">
    /**
     * Función para insertar un objeto en la BD
     * @param o objeto a insertar
     * @return Long representado la llave primaria en caso de tener éxito con la inserción, en caso distinto se regresa -1
     */
    public long create(Catalogodeducibles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys returns the new
            // iddeducible.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            // The java.util.Date value becomes a java.sql.Date or Time through its epoch
            // milliseconds. A null value is passed on as null.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated key, the row count from executeUpdate stays as
            // the return value. Otherwise the first generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // On SQLException the statement text is logged and execution falls through to return
            // -1. So -1 signals an error, not zero rows.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Each resource is closed on every path, whether the statement succeeded or failed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Modificación">
    /**
     * Función para actualizar un objeto dentro de la BD
     * @param obj Objeto serializable con datos que se usaran para la actualización/modificación
     * @return Int con el número de registros afectados al realizar esta operación
     */
    public int edit(Catalogodeducibles obj) {
        lastQuery = "";
        // The stored row is loaded first. If no row matches iddeducible, nothing is updated and -1
        // is returned. The loaded copy also serves as the "before" state for getShortUpdate.
        Catalogodeducibles original = find(obj);
        if(original != null) {
            Catalogodeducibles o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCriterio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setInt(i++, o.getIddeducible());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement that lists only the
                // changed columns. It becomes an empty string when no field differs.
                if(key >= 0) {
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
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Eliminación">
    /**
     * Función para eliminar un objeto en la base de datos.
     * @param o Objeto con la llave primaría del objeto a eliminar
     * @return int con el número de registros afectados al realizar la eliminación
     */

    public int remove(Catalogodeducibles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddeducible());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Búsqueda">
    /**
     * Función que obtiene un objeto desde la base de datos
     * @param o Objeto con la llave primaria con la que se realizará la búsqueda
     * @return Objeto desde la base de datos con la información recuperada
     */
    public Catalogodeducibles find(Catalogodeducibles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddeducible());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is mapped. The method returns null when no row
                // matches or an SQLException occurs.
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
     * Función que recupera un objeto desde la base de datos con JOINS
     * @param cb CriteriaBuilder que contiene una cadena de texto que será la cláusula WHERE de la consulta además de
     * una lista con los valores que se requieren.<br>
     * Ejemplo:
     * <pre>
     * {@code
     * CriteriaBuilder cb = new CriteriaBuilder();  //Se instancia el objeto
     * cb.add("id = ?", 1);  //Se agrega el valor 1 al criterio "id = ?" de la clase que se esta consultando
     * cb.add("AND");  //Se agrega el condicional AND
     * cb.add("otracolumna = ?", "");  //Se agrega el valor de "" al criterio "otra columna = ?"
     * //El anterior "criterio" formara la siguiente cadena: "id = ? AND otracolumna = ?"
     * }
     * </pre>
     * <br> - No es necesario agregar el WHERE puesto que Daokon lo agregará más tarde a la cadena generada por la lista de criterios que el usuario adiciono.
     * @param jb JoinBuilder que contendrá una lista de joins realizados para el ModelMap devuelto
     * @return Lista de ModelMap con la información recuperada
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection. Compare this with
        // the null returned after an error.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        int i = 1;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is put in only when the criteria carry bound values. With a null or
                // empty value list the criteria text is joined on directly, so it has to begin
                // with its own space and keyword. For example, " ORDER BY criterio" gives "SELECT
                // * FROM seguromercancias.catalogodeducibles ORDER BY criterio".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // JDBC parameter indexes start at 1. The criteria values are bound in list order, one
            // for each "?".
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // always maps this table for that row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Función que recupera un objeto desde la base de datos sin JOINS
     * @param cb CriteriaBuilder que contiene una cadena de texto que será la cláusula WHERE de la consulta además de
     * una lista con los valores que se requieren.<br>
     * Ejemplo:
     * <pre>
     * {@code
     * CriteriaBuilder cb = new CriteriaBuilder();  //Se instancia el objeto
     * cb.add("id = ?", 1);  //Se agrega el valor 1 al criterio "id = ?" de la clase que se esta consultando
     * cb.add("AND");  //Se agrega el condicional AND
     * cb.add("otracolumna = ?", "");  //Se agrega el valor de "" al criterio "otra columna = ?"
     * //El anterior "criterio" formara la siguiente cadena: "id = ? AND otracolumna = ?"
     * }
     * </pre>
     * <br> - No es necesario agregar el WHERE puesto que Daokon lo agregará más tarde a la cadena generada por la lista de criterios que el usuario adiciono.
     * @return Lista de objeto con la información recuperada
     */
    public List<Catalogodeducibles> findBy(CriteriaBuilder cb) {
        // Returns null after an SQLException, and an empty list when no row matches.
        lastQuery = "";
        Catalogodeducibles o = null;
        int i = 1;
        List<Catalogodeducibles> list = new ArrayList<Catalogodeducibles>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Función que recupera todos los objetos de la BD<br>
     * <b>Advertencia</b>: No use esta metodo si se trata de una tabla grande, causará problemas de rendimiento y/o consumo de memoria
     * @return Lista de objetos con la información recuperada
     */
    public List<Catalogodeducibles> findAll() {
        // A null CriteriaBuilder means no WHERE clause, so every row is read.
        return findBy(null);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Conteo">

    /**
     * Función para contar los objetos recuperados
     * @param cb CriteriaBuilder que contiene una cadena de texto que será la cláusula WHERE de la consulta además de
     * una lista con los valores que se requieren.<br>
     * Ejemplo:
     * <pre>
     * {@code
     * CriteriaBuilder cb = new CriteriaBuilder();  //Se instancia el objeto
     * cb.add("id = ?", 1);  //Se agrega el valor 1 al criterio "id = ?" de la clase que se esta consultando
     * cb.add("AND");  //Se agrega el condicional AND
     * cb.add("otracolumna = ?", "");  //Se agrega el valor de "" al criterio "otra columna = ?"
     * //El anterior "criterio" formara la siguiente cadena: "id = ? AND otracolumna = ?"
     * }
     * </pre>
     * <br> - No es necesario agregar el WHERE puesto que Daokon lo agregará más tarde a la cadena generada por la lista de criterios que el usuario adiciono.
     * @param query query que será usado por la consulta
     * @return Cantidad encontrada al realizar el conteo
     */
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base statement that the criteria are appended to. The result is 0 when no
        // row comes back and -1 after an SQLException.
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
                    ps = conn.prepareStatement((query + " WHERE " + cb.getPreparedCriteria()));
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
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (query);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count is read from the first column of the first row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Función para contar los objetos recuperados
     * @param cb CriteriaBuilder que contiene una cadena de texto que será la cláusula WHERE de la consulta además de
     * una lista con los valores que se requieren.<br>
     * Ejemplo:
     * <pre>
     * {@code
     * CriteriaBuilder cb = new CriteriaBuilder();  //Se instancia el objeto
     * cb.add("id = ?", 1);  //Se agrega el valor 1 al criterio "id = ?" de la clase que se esta consultando
     * cb.add("AND");  //Se agrega el condicional AND
     * cb.add("otracolumna = ?", "");  //Se agrega el valor de "" al criterio "otra columna = ?"
     * //El anterior "criterio" formara la siguiente cadena: "id = ? AND otracolumna = ?"
     * }
     * </pre>
     * <br> - No es necesario agregar el WHERE puesto que Daokon lo agregará más tarde a la cadena generada por la lista de criterios que el usuario adiciono.
     * @return Cantidad encontrada al realizar el conteo
     */
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Función para contar todos los valores de una tabla
     * @return Cantidad total encontrada
     */
    public int getCount() {
        return getCount(null);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Otros">
    /**
     * Función para obtener la fecha y hora del servidor usado
     * @return un objeto Date
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM. The method returns null
            // on failure, and the Timestamp is returned as a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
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
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Obtención de modelos">
    /**
     * Función para obtener un objeto desde un ResultSet
     * @param rs ResultSet desde donde será tomada la información
     * @return Objeto desde el ResultSet
     * @throws SQLException 
     */
    public Catalogodeducibles getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogodeducibles o = null;
        if (rs != null) {
            o = new Catalogodeducibles();
            // Columns are read by name, so the column order of SELECT * does not matter. An SQL
            // NULL in an integer column is read as 0. A null ResultSet gives null.
            o.setIddeducible(rs.getInt("iddeducible"));
            o.setCriterio(rs.getString("criterio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    /**
     * Función para obtener un objeto desde un ResultSet para obtener los objetos con JOINS
     * @param rs ResultSet desde donde será tomada la información
     * @param index posiciones, se le recomienda colocar como primer valor el 1
     * @param join iterador de la clase joins proveniente del JoinBuilder que se agrego a
     * la función findBy con JOINS
     * @param actual join que se desea obtener, solo use la función con esta variable como null
     * @return ModelMap desde el ResultSet con la información recuperada
     */
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogodeducibles o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this one recursively, the alias comes from actual. On the
            // first call, actual is null and the first Join is taken from the iterator. Columns
            // are read as alias.column, so the statement built by the JoinBuilder has to expose
            // them under those labels.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Catalogodeducibles();
            o.setIddeducible(rs.getInt(alias + ".iddeducible"));
            // The values are read by column label, not by position. index only counts the nine
            // columns read, so the next DAO gets the position after them. Starting at 1, this DAO
            // passes 10 on.
            index++;
            o.setCriterio(rs.getString(alias + ".criterio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;

            // The remaining joins are handled by recursion: every DAO in the chain shares this one
            // iterator and takes one Join from it. The last DAO creates the empty ModelMap, and
            // each DAO then adds its own model under its alias while the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO for the next join is looked up in the injector by its class, so
                    // every DAO in a join chain has to be available there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class stops the mapping, and this exception is caught and
                    // logged by findBy.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    // </editor-fold>

    /**
     * Función para obtener una cadena con las caracteristicas que hayan sido modificadas del objeto
     * @param before objeto antes de los cambios
     * @param after objeto con los cambios
     * @return cadena con el update
     */
    private String getShortUpdate(Catalogodeducibles before, Catalogodeducibles after) throws SQLException {
        // Builds an UPDATE text for the log that holds only the columns whose values differ. For
        // example, if only estatus changed from 1 to 2, the template is "UPDATE
        // seguromercancias.catalogodeducibles SET estatus = ? WHERE iddeducible = ?" with values
        // [2, iddeducible].
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.catalogodeducibles SET ";
        if(before.getIddeducible() != after.getIddeducible()) {
            temp += "iddeducible = ?, ";
            lista.add(after.getIddeducible());
        }
        if(!before.getCriterio().equals(after.getCriterio())) {
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a non-null old value that differs, including a new value of
        // null. The else-if covers an old null with a new non-null value. Both null counts as no
        // change. Dates are compared with equals, so a one-millisecond difference counts as a
        // change.
        if((before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()))) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if((before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()))) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // If no column was added, the text is still the bare prefix and an empty string is
        // returned.
        if(!temp.equals("UPDATE seguromercancias.catalogodeducibles SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "iddeducible" + " = ?";
            lista.add(after.getIddeducible());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
