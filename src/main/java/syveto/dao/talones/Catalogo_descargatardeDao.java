/*
 * Reads and writes rows of the talones.catalogo_descargatarde table over JDBC, mapping each row to
 * a Catalogo_descargatarde with an id, a description and a modification timestamp. Every data
 * method takes a fresh connection from persistencia for the injected server name, prepares a
 * statement, closes everything in finally, and reports SQL failures by logging them and returning
 * -1 or null instead of throwing. The shared lastQuery field is overwritten with the rendered SQL
 * of the latest call, so callers read it right after the call they care about. edit calls find
 * before updating. The join variant of findBy builds a ModelMap by chaining getMapFromRS through
 * the DAOs named by each Join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_descargatarde;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_descargatardeDao implements GenericDao<Catalogo_descargatarde> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each data method except getCurrentDate, then set to the
     * statement text with parameter values filled in before execution, so the logger in each catch
     * block can print the statement that failed.
     */
    protected String lastQuery = "";

    @Inject
    public Catalogo_descargatardeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds only the columns that actually changed, or "" when nothing changed,
     * rather than the full UPDATE text.
     */
    public String getLastQuery() {
        return lastQuery;
    }//Fin del metodo getLastQuery

    /**
     * Default base query for getCount(cb); a criteria string is appended to it the same way findBy
     * appends to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_descargatarde";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_descargatarde";

    private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_descargatarde WHERE idcat_descargatarde = ? ";

    /**
     * Positional insert with no column list, so the three values are bound in table column order:
     * id, descripcion, fecha_mod.
     */
    private static final String INSERT = "INSERT INTO talones.catalogo_descargatarde VALUES (?,?,?)";

    private static final String DELETE = "DELETE FROM talones.catalogo_descargatarde WHERE idcat_descargatarde = ? ";

    /**
     * The id is bound only in the WHERE clause, so this statement cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.catalogo_descargatarde SET descripcion = ?, fecha_mod = ? WHERE idcat_descargatarde = ?";


    @Override
    public long create(Catalogo_descargatarde o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcat_descargatarde());
            pp.setString(i++, o.getDescripcion());
            // A java.util.Date is converted through its millisecond value, so a date of
            // 1700000000000 ms is bound as a Timestamp of that same instant; a null date binds SQL
            // NULL.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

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

    }//Fin del metodo create


    @Override
    public int edit(Catalogo_descargatarde obj) {

        lastQuery = "";

        Catalogo_descargatarde original = find(obj);

        if (original != null) {
            Catalogo_descargatarde o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setInt(i++, o.getIdcat_descargatarde());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a count of 0 or more, so this replacement runs after every
                // completed update, including one that matched no row.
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
    }//Fin del metodo edit


    @Override
    public int remove(Catalogo_descargatarde o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcat_descargatarde());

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

    }//Fin del metodo remove


    @Override
    public Catalogo_descargatarde find(Catalogo_descargatarde o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcat_descargatarde());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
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

    }//Fin del metodo find


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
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

                // A new iterator is taken for each row, so every row starts the alias chain again
                // from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }

            }//Fin del while

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }//Fin del metodo findBy


    @Override
    public List<Catalogo_descargatarde> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Catalogo_descargatarde o = null;
        List<Catalogo_descargatarde> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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

            }//Fin del while

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }//Fin del metodo findBy


    @Override
    public List<Catalogo_descargatarde> findAll() {
        // Passing null skips all criteria handling and runs FIND_BY_BASE unchanged.
        return findBy(null);
    }//Fin del metodo findAll


    @Override
    public int getCount(CriteriaBuilder cb, String getCountQueryBase) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(getCountQueryBase);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(getCountQueryBase + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(getCountQueryBase + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(getCountQueryBase + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = getCountQueryBase + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = getCountQueryBase;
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

    }//Fin del metodo getCount


    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }//Fin del metodo getCount


    @Override
    public int getCount() {
        return getCount(null);
    }//Fin del metodo getCount


    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }//Fin del metodo getCurrentDate


    @Override
    public Catalogo_descargatarde getEntityFromRS(ResultSet rs) throws SQLException {

        Catalogo_descargatarde o = null;

        if (rs != null) {
            o = new Catalogo_descargatarde();
            o.setIdcat_descargatarde(rs.getInt("idcat_descargatarde"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
        } else {
            return null;
        }

        return o;
    }//Fin del metodo getEntityFromRS


    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Catalogo_descargatarde o = null;

        if (rs != null && join != null) {

            String alias = null;//Almacena el alias del join actual para recuperar los datos del result set 

            if (actual != null) {//Si no es la clase principal, obtenemos el join 
                alias = actual.getAlias();
            } else {//Si es la clase principal obtenemos el primer join en la lista
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Catalogo_descargatarde();

            o.setIdcat_descargatarde(rs.getInt(alias + ".idcat_descargatarde"));
            // index is advanced once per column read and passed to the next DAO; the reads here
            // use column labels, not index.
            index++;

            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;

            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;

            if (join.hasNext()) {//Validamos si tiene un join

                Join j = join.next();

                if (j.getDao() != null) {
                    // The next DAO comes from the injector by its class, so it gets the same kind
                    // of injected dependencies as this one.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);

        }

        return mc;
    }//Fin del metodo getMapFromRS


    private String getShortUpdate(Catalogo_descargatarde before, Catalogo_descargatarde after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.catalogo_descargatarde SET ";

        if (before.getIdcat_descargatarde() != after.getIdcat_descargatarde()) {
            temp += "idcat_descargatarde = ?, ";
            lista.add(after.getIdcat_descargatarde());
        }
        // equals is called on the stored description, so this comparison expects the row read back
        // to have a non-null description.
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // A non-null stored date is compared with equals, so a new null date counts as a change.
        if (before.getFecha_mod() != null) {
            if (!before.getFecha_mod().equals(after.getFecha_mod())) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        } else {
            // When the stored date is null, the column is listed only if the new date is non-null.
            if (before.getFecha_mod() != after.getFecha_mod()) {
                if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
                    temp += "fecha_mod = ?, ";
                    lista.add(after.getFecha_mod());
                }
            }
        }

        if (!temp.equals("UPDATE talones.catalogo_descargatarde SET ")) {

            // Drops the trailing ", " left by the last SET item, e.g. "descripcion = ?, " becomes
            // "descripcion = ?".
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idcat_descargatarde = ?";
            // The id is added last so it matches the placeholder in the WHERE clause that follows
            // the SET items.
            lista.add(after.getIdcat_descargatarde());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }//Fin del metodo getShortUpdate

}//Fin de la clase Catalogo_descargatardeDao
