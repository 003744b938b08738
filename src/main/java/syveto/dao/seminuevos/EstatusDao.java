/*
 * Data access for the seminuevos.estatus table: each public method opens its own connection from
 * persistencia for the injected server name, prepares one statement, binds parameters, and records
 * the rendered SQL in lastQuery before executing. Result sets, statements and connections are
 * closed in finally blocks, and SQL failures are logged and reported as -1 or null rather than
 * thrown. edit first loads the stored row through find, then replaces lastQuery with an UPDATE
 * listing only the changed columns, built by getShortUpdate. The join variant of findBy turns rows
 * into ModelMap objects through getMapFromRS, which hands later joins to other DAOs taken from the
 * injector and shares the same Join iterator with them. lastQuery is instance state that every
 * call except getCurrentDate resets, so it only describes the most recent call on this instance.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Estatus;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/** 
 * Esta clase define las operaciones en la base de datos para la tabla seminuevos.estatus .
 */
public class EstatusDao implements GenericDao<Estatus> {

    /**
     * Source of connections; every method calls connect again and closes the connection itself
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect, bound through the "Server13" injection name.
     */
    protected String server;
    //Última consulta procesada por el dao.
    protected String lastQuery = "";

    //Constructores
    @Inject
    public EstatusDao(Persistencia p, @Named("Server13") String server) {
        
        this.persistencia = p;
        this.server = server;
    }
    
    //Obtiene la última consulta procesada por el dao
    public String getLastQuery() {
        
        // Holds the SQL rendered with its parameters by the last call. It stays empty when a call
        // fails before rendering or when edit finds no changed column.
        return lastQuery;
    }
    
    //Definición de constantes con las sentencias que usa este Dao
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.estatus";
    /**
     * Has no WHERE clause so that findBy can append criteria to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.estatus";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.estatus WHERE idestatus = ? ";
    /**
     * Positional insert: null goes to the first column so the database generates the key, and the
     * three placeholders take nombre, fechamod and horamod in that order.
     */
    private static final String INSERT = "INSERT INTO seminuevos.estatus VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.estatus WHERE idestatus = ? ";
    /**
     * Writes all three data columns regardless of which changed; the key placeholder comes last,
     * which edit relies on when binding.
     */
    private static final String UPDATE = "UPDATE seminuevos.estatus SET "
            + "nombre = ?, fechamod = ?, horamod = ? WHERE idestatus = ?";

    @Override
    public long create(Estatus o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);
        long key;

        try {

            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new
            // idestatus.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre());
            // java.util values are converted through their millisecond value to the JDBC types; a
            // null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the log call in the catch block has the statement text
            // if the insert fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count; if the driver returns no generated-key row,
            // the method returns this count instead of an id.
            key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            // -1 marks failure to callers; a generated key is not expected to be negative.
            return -1;
        } finally {

            // Closed in reverse order of opening; DBUtils.close is called even on values still
            // null when an earlier step failed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Estatus obj) {
        
        lastQuery = "";
        // Loads the stored row for the same idestatus; it serves both as an existence check and as
        // the baseline for getShortUpdate. find also resets lastQuery and uses its own connection.
        Estatus original = this.find(obj);

        // A missing row, or a lookup that failed with an SQL error, both end in -1 without running
        // the UPDATE.
        if (original != null) {

            Estatus o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn  = persistencia.connect(server);
            int key;

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                // The id is bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdestatus());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more whenever it completes, so
                // lastQuery is then replaced by the diff-only form. For example, if only nombre
                // changed, it becomes UPDATE seminuevos.estatus SET nombre = ? WHERE idestatus = ?
                // with the values filled in. If nothing changed, it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                // Returns the number of rows updated, which is 0 if the row was deleted between
                // find and this update.
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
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

    @Override
    public int remove(Estatus o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);
        int key;

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only idestatus is read from the argument; the other fields do not affect which row
            // is deleted. The result is 0 when no row has that id.
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;
        } finally {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Estatus find(Estatus o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id of the argument is used; the argument is not modified, and a new Estatus
            // built from the row is returned.
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // No matching row gives null, the same value an SQL error gives, so callers cannot
                // tell the two apart.
                return null;
            }

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before
        // lastQuery is reset or a connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);

        try {
            
            // The SELECT text comes from jb.toString(). " WHERE " is inserted only when there are
            // values to bind; otherwise the criteria text is appended directly and must supply its
            // own leading space and keyword. For example, values [5] with criteria "e.idestatus =
            // ?" yield the join SELECT followed by " WHERE e.idestatus = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so this DAO always takes the
                // first Join for its own alias. The index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            // null signals an error and is distinct from the empty list returned when no rows
            // match.
            return null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Estatus> findBy(CriteriaBuilder cb) {
        
        lastQuery = "";
        Estatus o = null;
        List<Estatus> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);

        try {
            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // The same WHERE rule as the join variant, applied to the plain SELECT * on
                    // this table only.
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Rows are read by unqualified column names, which the SELECT * result provides.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            // null on SQL error, whereas no matching rows give an empty list.
            return null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    @Override
    public List<Estatus> findAll() {
        // A null CriteriaBuilder runs FIND_BY_BASE unchanged, returning every row.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn  = persistencia.connect(server);

        try {
            
            if (cb == null) {
                // query is used exactly as given; callers pass a statement whose first result
                // column is the count.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if (rs.next()) {
                // Only the first column of the first row is read. With no rows the result stays 0,
                // while an SQL error returns -1.
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Regresa el numero de registros que se obtendrían de unà consulta con los
     * criterios indicados sin regresar todos los resultados.
     *
     * @return Regresa un entero que representa el numero de registros.
     * @param cb
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        
        // GET_COUNT is the base, so criteria are appended by the same WHERE rule as in findBy.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Regresa el numero de registros que se obtendrían de unà consulta sin
     * regresar todos los resultados.
     *
     * @return Regresa un entero que representa el numero de registros.
     */
    @Override
    public int getCount() {
        
        return this.getCount(null);
    }
    
    /**
     * Este metodo regresa la fecha y hora actual del servidor de base de datos.
     *
     * @return Regresa un objeto con la fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);
        java.util.Date o;

        try {

            // The timestamp comes from the database server's clock, not the JVM's. This method
            // neither resets nor sets lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    //Fabrica de entidades
    
    @Override
    public Estatus getEntityFromRS(ResultSet rs) throws SQLException {
        
        Estatus o = null;

        // The caller must already have moved the cursor to a row; a null ResultSet gives null.
        if (rs != null) {

            o = new Estatus();
            o.setIdestatus(rs.getInt("idestatus"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }

        return o;

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Estatus o = null;

        // A null ResultSet or iterator returns null, which the join variant of findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when a previous DAO in the chain has already taken this Join from
            // the iterator and passes it in. Otherwise this DAO is the first in the chain and
            // consumes the next Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Estatus();
            // Columns are read by "alias.column" labels, so the join SELECT must expose them under
            // those labels. If no alias was found, the label starts with "null.".
            o.setIdestatus(rs.getInt(alias + "." + "idestatus"));
            // index is advanced once per column, four in total, but reads go by label; the count
            // only matters to the next DAO in the chain.
            index++;
            o.setNombre(rs.getString(alias + "." + "nombre"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            
            index++;
            
            // The next Join is handled by the DAO class it names, created through the injector.
            // That DAO continues on the same iterator and returns the map that this model is then
            // added to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; models are added as the calls unwind,
                // each under its own alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;

    }
    
    //Regresa una consulta con los cambios que tuvo el objeto a la hora de ser actualizados.

    private String getShortUpdate(Estatus before, Estatus after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.estatus SET ";

        // Since edit finds the original by the same id, this branch does not fire when called from
        // edit.
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // before.getNombre() must not be null here, or equals is called on null.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // The first branch handles a non-null old value that differs. The else branch catches a
        // null old value with a non-null new one: the references differ and one side is null. When
        // both are null, the references are equal and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // The same null-aware comparison as for fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // An unchanged prefix means no column differed, and the method returns an empty string.
        if (!temp.equals("UPDATE seminuevos.estatus SET ")) {
            // Drops the trailing ", " left by the last SET fragment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus = ?";
            // The id is added last to match the WHERE placeholder, after the changed values in SET
            // order.
            lista.add(after.getIdestatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
