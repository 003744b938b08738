/*
 * Maps rows of the talones.obs_talondepositoaut table, with columns cla_talon, observacion, fecha
 * and hora, to Obs_talondepositoaut objects and back using plain JDBC. Each database operation
 * opens its own connection from persistencia for the injected server name, binds parameters, and
 * closes the statement, result set and connection in its finally block. The only state shared
 * between calls is lastQuery: most operations clear it and then fill it with a readable rendering
 * of the SQL they ran, so getLastQuery reflects only the latest call. Public operations log
 * failures and return -1 or null instead of throwing. Join queries chain through getMapFromRS,
 * passing one result set and one join iterator from DAO to DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Obs_talondepositoaut;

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

public class Obs_talondepositoautDao implements GenericDao<Obs_talondepositoaut> {

    /**
     * Connection source; connect(server) is called once per operation, and the connection it
     * returns is closed in the same method.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; the constructor fills it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Readable SQL of the most recent operation, rendered with its parameter values; it is also
     * the text logged when that operation fails. It is an unsynchronized instance field, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; no other operation reads this flag.
     */
    protected boolean IGNORE = false;

    @Inject
    public Obs_talondepositoautDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    //statements dao
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.obs_talondepositoaut";

    /**
     * Base SELECT used by findBy(CriteriaBuilder) and, through findBy(null), by findAll; criteria
     * text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.obs_talondepositoaut";

    private static final String FIND_BY_ID = "SELECT * FROM talones.obs_talondepositoaut WHERE  ";

    /**
     * Positional VALUES with no column list, so the four placeholders must follow the table's
     * column order, which create binds as cla_talon, observacion, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO talones.obs_talondepositoaut VALUES (?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.obs_talondepositoaut VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.obs_talondepositoaut WHERE  ";

    /**
     * Sets all four columns in the same order that edit binds them.
     */
    private static final String UPDATE = "UPDATE talones.obs_talondepositoaut SET cla_talon = ?, observacion = ?, fecha = ?, hora = ? WHERE ";

    // metodos generales del dao
    public String getLastQuery() {
        // Holds whatever the last operation stored: "" right after a clear, the full rendered
        // statement, or, after a successful edit, the shorter statement from getShortUpdate.
        return lastQuery;
    }

    /**
     * Returns the update count from executeUpdate, usually 1 for one inserted row, 0 when INSERT
     * IGNORE skips the row, and -1 after a logged SQLException. It is a row count, not a generated
     * key.
     */
    @Override
    public long create(Obs_talondepositoaut o) {
        //limpiando ultimo statement reportado
        lastQuery = "";
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //crear Statement
            if (isIGNORE()) {
                // Both branches must stay paired with the matching rendering below, so lastQuery
                // shows the statement that actually ran.
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            // Wraps the statement so that each bound value is also recorded in a parameter list,
            // which is what getQueryFromprepareStatement uses to build lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            //armando Statement
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++,o.getObservacion());
            // Converts java.util values to their java.sql counterparts using the millisecond
            // value; a null field is bound as a null parameter instead of failing.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            
            // lastQuery is filled before execution, so a failing executeUpdate is logged together
            // with the statement that caused it.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            //ejecutando Statement
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //cerrando conexion
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the current row first; when find returns null, either because no row matched or
     * because of an error, the method returns -1 without sending an UPDATE. The loaded row is also
     * the "before" side of the change summary.
     */
    @Override
    public int edit(Obs_talondepositoaut obj) {
        lastQuery = "";
        Obs_talondepositoaut original = find(obj);
        if (original != null) {
            //Entity con llaves iguales al actual, entidad que contendra el update
            Obs_talondepositoaut o = obj;
            //objetos para manejo de bd
            PreparedStatement ps = null;
            ResultSet rs = null;
            //conseguir conexion
            Connection conn = persistencia.connect(server);
            try {
                //creando Statement
                ps = conn.prepareStatement(UPDATE);
                // Binds the full UPDATE with every column from obj, so unchanged columns are
                // rewritten with their current values.
                PreparedParams pp = new PreparedParams(ps);
                //indice de parametro, colocado aqui por facil incremento
                int i = 1;
                //armando Statement
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++,o.getObservacion());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                //ejecutando Statement
                int key = ps.executeUpdate();
                //preerando en caso de ejecucion satisfactoria el shortUpdate
                if (key >= 0) {
                    // On success lastQuery is replaced with a statement that lists only the
                    // changed columns; if nothing differs it becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                //cerrando conexion
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Executes DELETE and returns its affected row count, or -1 after logging an SQLException.
     */
    @Override
    public int remove(Obs_talondepositoaut o) {
        //limpiando ultimo statement reportado
        lastQuery = "";
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            
            //preparando Statement
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //ejecutando Statement
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //cerrando conexion
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an entity built from the first matching row, or null when there is no row or on an
     * SQLException. The argument is only reassigned locally and is never modified.
     */
    @Override
    public Obs_talondepositoaut find(Obs_talondepositoaut o) {
        //limpiando ultimo statement reportado
        lastQuery = "";
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            
            //preparando Statement
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //ejecutando Statement
            rs = ps.executeQuery();
            //obteniendo entity
            if (rs.next()) {
                // Only the first row is read; any further rows are ignored.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //cerrando conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SELECT produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row with a model stored under each join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //si el jb es null regresar lista vacia
        if (jb == null) {
            // A null join builder gives an empty list, while a failure further down gives null, so
            // callers can tell the two apart.
            return new ArrayList<>();
        }
        //limpiando ultimo statement reportado
        lastQuery = "";
        //Hydrator que contendra la entity
        ModelMap mm = null;
        //lista que contendra las entities
        List<ModelMap> list = new ArrayList<>();
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            if (cb == null) {
                // Without criteria the join SQL runs as it is. With an empty or null value list
                // the criteria text is appended directly, without " WHERE ". Otherwise " WHERE "
                // is inserted before it.
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            //preparando Statement
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound from index 1 in list order, so they must match the
                        // order of the ? marks in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            //ejecutando statement
            rs = ps.executeQuery();
            //obteniendo entities
            while (rs.next()) {
                // A fresh iterator is passed for each row so that every row walks the join chain
                // from its first join; starting index 1 is the first column position.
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
            //cerrando conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but rows are mapped by plain column names into
     * Obs_talondepositoaut objects. It returns an empty list when nothing matches and null on an
     * SQLException.
     */
    @Override
    public List<Obs_talondepositoaut> findBy(CriteriaBuilder cb) {
        //limpiando ultimo statement reportado
        lastQuery = "";
        //entity que contendra la entity
        Obs_talondepositoaut o = null;
        //lista que contendra las entities
        List<Obs_talondepositoaut> list = new ArrayList<>();
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            //preparando Statement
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
            //ejecutando statement
            rs = ps.executeQuery();
            //obteniendo entities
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
            //cerrando conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Obs_talondepositoaut> findAll() {
        // A null CriteriaBuilder selects the plain FIND_BY_BASE branch, so every row of the table
        // is returned.
        return findBy(null);
    }

    /**
     * query is the COUNT statement to run, and cb adds criteria in the same way findBy does. The
     * result is the first column of the first row, 0 if no row comes back, and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //limpiando ultimo statement reportado
        lastQuery = "";
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            //indice de parametro, colocado aqui por facil incremento
            int i = 1;
            //preparando Statement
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
            //ejecutando Statement
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //cerrando conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's. It leaves lastQuery untouched and returns
     * null when there is no row or on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        //objetos para manejo de bd
        PreparedStatement ps = null;
        ResultSet rs = null;
        //conseguir conexion
        Connection conn = persistencia.connect(server);
        try {
            //creando Statement
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            //ejecutando Statement
            rs = ps.executeQuery();
            //obteniendo entity
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //cerrando conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, so callers must call rs.next() first. It returns
     * null only for a null result set.
     */
    @Override
    public Obs_talondepositoaut getEntityFromRS(ResultSet rs) throws SQLException {
        Obs_talondepositoaut o = null;
        if (rs != null) {
            o = new Obs_talondepositoaut();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setObservacion(rs.getString("observacion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this DAO's model from columns labelled alias.column, then hands the same result set
     * and iterator to the next join's DAO. The innermost call creates the ModelMap, and each level
     * adds its own model to it on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Obs_talondepositoaut o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes its Join as actual; the first call passes null, so the
            // alias comes from the iterator's first element instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Obs_talondepositoaut();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index advances once per column read, four in all, so a call that starts at 1 passes
            // 5 to the next DAO. The columns here are read by label, not by index.
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because that class is created
                // through the injector to map its part of the row.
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
     * Builds an UPDATE that names only the fields that differ between before and after, with the
     * new values, for use in lastQuery. For example, if only observacion changed, it returns the
     * rendering of "UPDATE talones.obs_talondepositoaut SET observacion = ? WHERE " with the new
     * text as its one parameter.
     */
    private String getShortUpdate(Obs_talondepositoaut before, Obs_talondepositoaut after) throws SQLException {
        //guardara los parametros, si se da este caso
        ArrayList<Object> lista = new ArrayList<>();
        //guardara el string con cada campo afectado
        String temp = "UPDATE talones.obs_talondepositoaut SET ";
        //comparando atributos
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) { // si alguno es nulo entonces pasan la primera validacion mas no las demas, y se evalua que ambos no sean nulos.
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) { // si alguno es nulo entonces pasan la primera validacion mas no las demas, y se evalua que ambos no sean nulos.
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        //retornando resultado
        if (!temp.equals("UPDATE talones.obs_talondepositoaut SET ")) { //solo si hubo algun campo afectado
            // Removes the trailing ", " that each added field leaves behind, before the WHERE is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means that no field changed.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Must be set before calling create to take effect, and it stays in force for all later create
     * calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
