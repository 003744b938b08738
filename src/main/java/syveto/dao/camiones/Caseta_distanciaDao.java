/*
 * Data access for the camiones.caseta_distancia table, whose rows are identified by the pair
 * idcaseta and iddistancia. Each public method opens its own connection from persistencia for the
 * configured server, runs one prepared statement and closes the result set, statement and
 * connection in a finally block. Before running a statement, each query method except
 * getCurrentDate stores the SQL text in lastQuery, with parameters substituted; it is logged on
 * SQLException and can be read afterwards through getLastQuery. The findBy overloads and getCount
 * append CriteriaBuilder output to a base query. getMapFromRS chains through other DAOs to turn
 * one joined row into a ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Caseta_distancia;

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

/**
 * One instance keeps mutable lastQuery state, so concurrent calls on the same instance overwrite
 * each other's recorded query.
 */
public class Caseta_distanciaDao implements GenericDao<Caseta_distancia> {

    /**
     * Source of connections; each operation asks it for a new connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server identifier passed to persistencia.connect on every call, injected under the name
     * Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; each operation except
     * getCurrentDate resets it to empty first, so a failure before the query is built leaves it
     * empty.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments; the server string is bound by name, not by type.
     */
    @Inject
    public Caseta_distanciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for the no-argument and criteria-only counts; criteria are appended after it by
     * getCount.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.caseta_distancia";
    /**
     * Criteria text is appended directly to this string, so it ends without a trailing space or
     * clause.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.caseta_distancia";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.caseta_distancia WHERE idcaseta = ? AND iddistancia = ? ";
    /**
     * No column list is given, so the two parameters follow the table's column order; create binds
     * idcaseta first and iddistancia second.
     */
    private static final String INSERT = "INSERT INTO camiones.caseta_distancia VALUES (?,?)";
    private static final String DELETE = "DELETE FROM camiones.caseta_distancia WHERE idcaseta = ? AND iddistancia = ? ";
    /**
     * Both parameters fill the WHERE clause; the SET part assigns idcaseta to itself.
     */
    private static final String UPDATE = "UPDATE camiones.caseta_distancia SET idcaseta = idcaseta WHERE idcaseta = ? AND iddistancia = ?";

    /**
     * **********************************************************************
     * Metodo que inserta un nuebo elemento en la base de datos
     *
     * @param o objeto a insertar
     * @return cantidad de registros insertados, -1 en caso de error
     * **********************************************************************
     */
    @Override
    public long create(Caseta_distancia o) {
        // Cleared first so that lastQuery never carries the text of an earlier call into this one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIddistancia());
            // Built before executing so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the number of inserted rows, normally 1, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned in this method, so this close receives null.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * **********************************************************************
     * Metodo que edita el elemento en la base de datos
     *
     * @param obj objeto que se edita
     * @return si se realizó la edición regresa 1 de lo contrario regresa -1
     * **********************************************************************
     */
    @Override
    public int edit(Caseta_distancia obj) {
        lastQuery = "";
        // find runs first on its own connection and overwrites lastQuery; if no row has both ids,
        // the method returns -1 without opening a second connection.
        Caseta_distancia original = find(obj);
        if (original != null) {
            Caseta_distancia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcaseta());
                pp.setInt(i++, o.getIddistancia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs whenever no
                // exception is thrown.
                if (key >= 0) {
                    // When the stored ids equal obj's ids, as they do after a lookup by those same
                    // ids, getShortUpdate returns an empty string, so lastQuery ends up empty.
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
            return -1;
        }
    }

    /**
     * **********************************************************************
     * Metodo elimina de la base de datos el objeto indicado
     *
     * @param o objeto que se elimina
     * @return si se realizó la eliminación regresa 1 de lo contrario regresa -1
     * **********************************************************************
     */
    @Override
    public int remove(Caseta_distancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIddistancia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, so a pair with no matching row gives 0, and -1
            // appears only on SQLException.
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
     * **********************************************************************
     * Metodo busca en la base el objeto
     *
     * @param o objeto buscar
     * @return el objeto encontrado en la consulta NULL de lo contrario
     * **********************************************************************
     */
    @Override
    public Caseta_distancia find(Caseta_distancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIddistancia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; with both key columns bound, at most one row is
            // expected.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the parameter to a new object built from the row; the caller's instance
            // keeps its original values.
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
     * **********************************************************************
     * Metodo para buscar objetos en base a un String con caracteristicas de la
     * busqueda
     *
     * @param cb String con los valores para la busqueda contruidos gracias al
     * uso de CriteriaAPI
     * @param jb joins de la consulta
     * @return lista de objetos obtenidos despues de realizasr la busqueda
     * **********************************************************************
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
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
            // Three shapes: no criteria runs the join SQL as is; criteria without values are
            // appended with no WHERE added, so they must carry any keyword they need; criteria
            // with values get " WHERE " inserted before them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so a list [5, 7] fills the
                    // first and second placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Logging copy with values substituted into the placeholders; it is built from
                    // the same WHERE form used to prepare the statement in the third branch.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A new iterator is taken for every row so that each row's walk through the joins
                // starts again at the first join; column index starts at 1.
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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * **********************************************************************
     * Metodo para buscar objetos en base a un String con caracteristicas de la
     * busqueda
     *
     * @param cb String con los valores para la busqueda contruidos gracias al
     * uso de CriteriaAPI
     * @return lista de objetos obtenidos despues de realizasr la busqueda
     * **********************************************************************
     */
    @Override
    public List<Caseta_distancia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Caseta_distancia o = null;
        List<Caseta_distancia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query shapes as the join variant, built on FIND_BY_BASE instead of the
            // join SQL.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            // An empty list means no rows matched; null is returned only after an SQLException.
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
     * **********************************************************************
     * Metodo busca todos los elementos en el sistema gestor de base de datos
     *
     * @return lisatado con todos los registros de la base de datos
     * **********************************************************************
     */
    @Override
    public List<Caseta_distancia> findAll() {
        // Passing null skips all criteria, so every row of the table is read with FIND_BY_BASE
        // alone.
        return findBy(null);
    }

    /**
     * **********************************************************************
     * Metodo cuenta el total de registros en base al criterio de busqueda
     *
     * @param cb String con los valores para la busqueda contruidos gracias al
     * uso de CriteriaAPI
     * @param query String con la consulta a realizar
     * @return entero con la cantidad de registros
     * **********************************************************************
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must return the count in its first column; the result is 0 when no row comes
        // back and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // Criteria are bound the same way as in findBy, so a query such as GET_COUNT plus
            // "idcaseta = ?" with [4] counts rows whose idcaseta is 4.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base, so criteria filter the table directly.
        return getCount(cb, GET_COUNT);
    }

    @Override 
    public int getCount() {
        // Null criteria make the count cover the whole table.
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's; the Timestamp returned is a Date
     * subclass, and lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The statement is fixed, so it is logged as a literal on failure instead of through
            // lastQuery.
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
     * **********************************************************************
     * Metodo que regresa el objeto actual desde un ResultSet
     *
     * @param rs ResultSet del cual se cargara la informacion
     * @return objeto instanciado en base al ResultSet
     * **********************************************************************
     */
    @Override
    public Caseta_distancia getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on, so the caller must already have called next; columns are
        // read by name, and JDBC getInt gives 0 for SQL NULL.
        Caseta_distancia o = null;
        if (rs != null) {
            o = new Caseta_distancia();

            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setIddistancia(rs.getInt("iddistancia"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * **********************************************************************
     * Metodo que regresa el objeto actual desde un ResultSet
     *
     * @param rs ResultSet del cual se cargara la informacion
     * @param index
     * @param join
     * @param actual
     * @return objeto instanciado en base al ResultSet
     * **********************************************************************
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one ModelMap from a joined row by reading this table's columns and then handing
        // the same row and iterator to the DAO of the next join.
        ModelMap mc = null;
        Caseta_distancia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A recursive call passes the join it consumed as actual; the first call takes the
            // alias from the iterator's first join, and with neither the alias stays null and the
            // labels become "null.idcaseta".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Caseta_distancia();
            // Columns are looked up by label alias.column, so the join SQL must expose each column
            // under that qualified label.
            o.setIdcaseta(rs.getInt(alias + "." + "idcaseta"));
            // index advances once per column read here, from 1 to 3, and is handed to the next
            // DAO; this method itself reads by label, not by index.
            index++;
            o.setIddistancia(rs.getInt(alias + "." + "iddistancia"));
            index++;
            // With joins a then b, this DAO reads alias a, the DAO for b reads its columns,
            // creates the map and adds b, and on return this level adds a; the last join in the
            // list always creates the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class stored in the join is resolved through the shared Guice
                    // injector, so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last join reached: the map starts empty and each level of the recursion adds its
                // model on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE for lastQuery listing only the columns that differ, for example
     * before (1,2) and after (1,3) gives SET iddistancia = ? WHERE idcaseta = ? AND iddistancia =
     * ? with values 3, 1 and 3.
     */
    private String getShortUpdate(Caseta_distancia before, Caseta_distancia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.caseta_distancia SET ";
        if (before.getIdcaseta() != after.getIdcaseta()) {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        if (before.getIddistancia() != after.getIddistancia()) {
            temp += "iddistancia = ?, ";
            lista.add(after.getIddistancia());
        }
        // Unchanged text means no column differed, so an empty string is returned instead of an
        // UPDATE with no SET list.
        if (temp.equals("UPDATE camiones.caseta_distancia SET ")) {
            return "";
        }
        // Drops the trailing ", " left after the last changed column.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idcaseta = ? AND iddistancia = ?";
        // The WHERE values come from the after object, added after the SET values so they match
        // the placeholder order.
        lista.add(after.getIdcaseta());
        lista.add(after.getIddistancia());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
