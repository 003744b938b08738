/*
 * Reads and writes rows of the talones.estatusalmacenistas table as Estatusalmacenistas objects
 * through plain JDBC. Each operation opens its own connection via persistencia using the injected
 * server name, binds parameters, records a readable copy of the SQL in lastQuery, executes, and
 * closes everything in finally. SQL errors are logged and reported as -1 or null rather than
 * thrown. edit first loads the stored row through find, then swaps lastQuery for a shorter UPDATE
 * built by getShortUpdate that lists only changed columns. The join variant of findBy builds one
 * ModelMap per row through getMapFromRS, which hands off along a chain of DAOs, one per join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estatusalmacenistas;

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

public class EstatusalmacenistasDao implements GenericDao<Estatusalmacenistas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent operation on this instance, with its parameters filled
     * in by DBUtils. It is cleared at the start of most operations, so a failure before the
     * statement is built logs an empty string.
     */
    protected String lastQuery = "";

    @Inject
    public EstatusalmacenistasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Each call on this instance overwrites the value, so read it right after the operation of
     * interest.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estatusalmacenistas";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.estatusalmacenistas";

    private static final String FIND_BY_ID = "SELECT * FROM talones.estatusalmacenistas WHERE idestatusalmacenista = ? ";

    /**
     * No column list is given, so the table's column order must match the order of the values:
     * key, idbonomensual, idpersonal, tipo, fecha, hora, fecharegistro. Passing null for the key
     * leaves it to the database, and create reads it back from the generated keys.
     */
    private static final String INSERT = "INSERT INTO talones.estatusalmacenistas VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.estatusalmacenistas WHERE idestatusalmacenista = ? ";

    /**
     * The id is the seventh and last placeholder, feeding the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.estatusalmacenistas SET idbonomensual = ?, idpersonal = ?, tipo = ?, fecha = ?, hora = ?, fecharegistro = ? WHERE idestatusalmacenista = ?";

    @Override
    public long create(Estatusalmacenistas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys return the new id later on.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The running index must follow the placeholder order of INSERT exactly; one shift
            // would bind every later value to the wrong column.
            pp.setLong(i++, o.getIdbonomensual());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds, and a null
            // field is bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()): null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()): null);
            pp.setDate(i++, (o.getFecharegistro() != null) ? new java.sql.Date(o.getFecharegistro().getTime()): null);
            // This is built before execution so that the error log in the catch shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    @Override
    public int edit(Estatusalmacenistas obj) {
        lastQuery = "";
        Estatusalmacenistas original = find(obj);
        if (original != null) {
            Estatusalmacenistas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdbonomensual());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()): null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()): null);
                pp.setDate(i++, (o.getFecharegistro() != null) ? new java.sql.Date(o.getFecharegistro().getTime()): null);
                // The id comes last to match the WHERE placeholder of UPDATE.
                pp.setLong(i++, o.getIdestatusalmacenista());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the changed columns, or ""
                    // when the stored row already equalled obj.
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
        }
        return -1;
    }

    @Override
    public int remove(Estatusalmacenistas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdestatusalmacenista());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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

    @Override
    public Estatusalmacenistas find(Estatusalmacenistas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdestatusalmacenista());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder it returns an empty list at once, without resetting lastQuery.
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
            // Three cases: no criteria runs the join SQL alone. Criteria without values append
            // their text directly, without WHERE. Criteria with values insert WHERE, e.g. values
            // [5] with criteria "idpersonal = ?" gives "<join sql> WHERE idpersonal = ?".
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
                    // Values are bound in list order, so they must line up with the placeholders
                    // in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for each row, so every row's chain
                // starts again at the first join. Passing null as actual makes getMapFromRS take
                // its alias from that first join.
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

    @Override
    public List<Estatusalmacenistas> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Estatusalmacenistas o = null;
        List<Estatusalmacenistas> list = new ArrayList<Estatusalmacenistas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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

    @Override
    public List<Estatusalmacenistas> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE unfiltered.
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
                } else{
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
        // Counts rows of this table through the GET_COUNT prefix.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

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


    @Override
    public Estatusalmacenistas getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusalmacenistas o = null;

        if (rs != null) {
            o = new Estatusalmacenistas();
            o.setIdestatusalmacenista(rs.getLong("idestatusalmacenista"));
            o.setIdbonomensual(rs.getLong("idbonomensual"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipo(rs.getInt("tipo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFecharegistro(rs.getDate("fecharegistro"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusalmacenistas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusalmacenistas();
            o.setIdestatusalmacenista(rs.getLong(alias + ".idestatusalmacenista")); index++;
            o.setIdbonomensual(rs.getLong(alias + ".idbonomensual")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setTipo(rs.getInt(alias + ".tipo")); index++;
            o.setFecha(rs.getDate(alias + ".fecha")); index++;
            o.setHora(rs.getTime(alias + ".hora")); index++;
            o.setFecharegistro(rs.getDate(alias + ".fecharegistro")); index++;

            // If joins remain, the next join's DAO is fetched from the Guice injector and called
            // with the same iterator, so it consumes the rest of the chain and returns the map.
            // This DAO then adds its own model under its alias. The last DAO in the chain starts
            // an empty map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The message says the DAO class cannot be null when building a join and
                    // points to JoinBuilder. Within findBy, this is caught and turns into a null
                    // result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                @SuppressWarnings("unchecked")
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
     * Builds an UPDATE naming only the columns whose values differ between before and after. For
     * example, before.tipo 1 and after.tipo 2 with all else equal gives "UPDATE
     * talones.estatusalmacenistas SET tipo = ? WHERE idestatusalmacenista = ?" with parameters [2,
     * id], rendered through DBUtils. It returns "" when nothing differs.
     */
    private String getShortUpdate(Estatusalmacenistas before, Estatusalmacenistas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.estatusalmacenistas SET ";

        if (before.getIdestatusalmacenista() != after.getIdestatusalmacenista()) {
            temp += "idestatusalmacenista = ?, ";
            lista.add(after.getIdestatusalmacenista());
        }

        if (before.getIdbonomensual() != after.getIdbonomensual()) {
            temp += "idbonomensual = ?, ";
            lista.add(after.getIdbonomensual());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // The first branch covers a non-null old value that is not equal to the new one, including
        // a new value of null. The second covers an old null with a new non-null value. Both null
        // counts as unchanged. The same pattern repeats for hora and fecharegistro.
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

        if (before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        } else if (before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }

        // The text still equals the bare prefix only when no column was added.
        if (temp.equals("UPDATE talones.estatusalmacenistas SET ")) {
            return "";
        }

        // Strips the trailing ", " left by the last added column before the WHERE clause is
        // appended.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idestatusalmacenista = ?";
        lista.add(after.getIdestatusalmacenista());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
