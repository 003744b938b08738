/*
 * Reads and writes rows of the seminuevos.conceptos table through JDBC and maps them to Conceptos
 * objects or, for join queries, to ModelMap entries. Each method that runs SQL gets its own
 * connection from persistencia for the injected server name, binds parameters, records the
 * rendered SQL in lastQuery, executes, and closes the result set, statement and connection in
 * finally. SQL failures are logged together with lastQuery and reported as -1 or null instead of
 * being rethrown. edit loads the stored row through find before updating, then replaces lastQuery
 * with a statement that lists only the changed columns. Join queries pass one Join iterator
 * through a chain of getMapFromRS calls on different DAOs, each one consuming the next Join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptos;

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
 * Every SQL call overwrites lastQuery on this instance, so getLastQuery reflects only the most
 * recent call made through it.
 */
public class ConceptosDao implements GenericDao<Conceptos> {
    /**
     * Source of connections; connect is called with server at the start of each query method.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the binding named "Server13" and passed unchanged to
     * persistencia.connect.
     */
    protected String server;

    /**
     * Holds the SQL of the last statement with its parameter values filled in by DBUtils. Most
     * methods reset it to "" first; getCurrentDate leaves it as it was.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT =
        "SELECT COUNT(*) FROM seminuevos.conceptos";

    private static final String FIND_BY_BASE =
        "SELECT * FROM seminuevos.conceptos";

    private static final String FIND_BY_ID =
        FIND_BY_BASE + " WHERE idconcepto = ? ";

    /**
     * No column list is given, so the six placeholders must follow the table's column order:
     * idpersonal, fechacreacion, nombre, estatus, fechamod, horamod. The leading null is the
     * idconcepto column, which is read back through getGeneratedKeys.
     */
    private static final String INSERT =
        "INSERT INTO seminuevos.conceptos VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE =
        "DELETE FROM seminuevos.conceptos WHERE idconcepto = ? ";

    /**
     * fechacreacion is not in the SET list, so edit never changes the creation date, and
     * idconcepto is only matched, never rewritten.
     */
    private static final String UPDATE =
        "UPDATE seminuevos.conceptos SET idpersonal = ?, nombre = ?, estatus = ?," +
        " fechamod = ?, horamod = ? WHERE idconcepto = ?";

    /**
     * Guice supplies both arguments when the DAO is built through the injector.
     */
    @Inject
    public ConceptosDao(Persistencia persistencia,
        @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Conceptos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =
            persistencia.connect(server);

        try {
            ps =
                    conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date from the model is rebuilt as java.sql.Date from its millisecond
            // value, and null stays null. fechamod and horamod below are converted the same way.
            pp.setDate(i++,
                       o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion()
                                                                         .getTime()) :
                       null);
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++,
                       o.getFechamod() != null ? new java.sql.Date(o.getFechamod()
                                                                    .getTime()) :
                       null);
            pp.setTime(i++,
                       o.getHoramod() != null ? new Time(o.getHoramod()
                                                          .getTime()) : null);

            // lastQuery is built before execution, so if executeUpdate fails, the catch block logs
            // the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                                                             pp.getParamLIst());
            // key starts as the affected row count and keeps that value if no generated key row
            // comes back.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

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
    public int edit(Conceptos obj) {
        lastQuery = "";

        // find also resets and overwrites lastQuery; it is set again below for the UPDATE itself.
        Conceptos original = find(obj);

        if (original != null) {
            Conceptos o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn =
                persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++,
                           o.getFechamod() != null ? new java.sql.Date(o.getFechamod()
                                                                        .getTime()) :
                           null);
                pp.setTime(i++,
                           o.getHoramod() != null ? new Time(o.getHoramod()
                                                              .getTime()) :
                           null);
                // The id is bound last because it fills the WHERE placeholder that follows the
                // five SET values.
                pp.setInt(i++, o.getIdconcepto());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                                                                 pp.getParamLIst());
                int key = ps.executeUpdate();

                // After execution, lastQuery is replaced by the diff from getShortUpdate. If only
                // nombre changed on row 5, it becomes an UPDATE that sets just nombre and has
                // WHERE idconcepto = 5. If nothing differs, it becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                     lastQuery,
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
    public int remove(Conceptos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =
            persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconcepto());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                                                             pp.getParamLIst());
            int key = ps.executeUpdate();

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
    public Conceptos find(Conceptos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =
            persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconcepto());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                                                             pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =
            persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. With values [5] and
                // criteria "c.idconcepto = ?", the SQL becomes the join text + " WHERE
                // c.idconcepto = ?". When the list is empty or null, the criteria text is appended
                // directly and must carry its own leading space and keywords.
                if ((cb.getValuesList() != null) &&
                    (!cb.getValuesList().isEmpty())) {
                    ps =
                            conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps =
                            conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the ? order in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(jb.toString() +
                                                                 " WHERE " +
                                                                 cb.getPreparedCriteria(),
                                                                 cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first Join's alias
                // again names this table's columns. A null map is returned only when rs or the
                // iterator is null, and such rows are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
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
    public List<Conceptos> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Conceptos o = null;
        List<Conceptos> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =
            persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) &&
                    (!cb.getValuesList().isEmpty())) {
                    ps =
                            conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps =
                            conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +
                                                                 " WHERE " +
                                                                 cb.getPreparedCriteria(),
                                                                 cb.getValuesList());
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
    public List<Conceptos> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =
            persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if ((cb.getValuesList() != null) &&
                    (!cb.getValuesList().isEmpty())) {
                    ps =
                            conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps =
                            conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(query + " WHERE " +
                                                                 cb.getPreparedCriteria(),
                                                                 cb.getValuesList());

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        Connection conn =
            persistencia.connect(server);

        try {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                                 "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Conceptos getEntityFromRS(ResultSet rs) throws SQLException {
        Conceptos o = null;

        if (rs != null) {
            o = new Conceptos();

            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechacreacion(rs.getDate("fechacreacion"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
                                 Iterator<Join> join,
                                 Join actual) throws SQLException,
                                                     InstantiationException,
                                                     IllegalAccessException {
        ModelMap mc = null;
        Conceptos o = null;

        if ((rs != null) && (join != null)) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Conceptos();

            o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // When another Join remains, the DAO class it names is resolved through the Guice
            // injector and continues the recursion with the same iterator. The last DAO in the
            // chain creates the empty map, and each level adds its model as the calls return, so
            // the map holds one model per alias.
            if (join.hasNext()) {

                Join j = join.next();

                // A Join without a DAO class stops the chain with a RuntimeException. Inside
                // findBy, this is caught by its catch of Exception, which makes findBy return
                // null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao =
                    (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds, for logging, an UPDATE that sets only the columns whose values differ between before
     * and after, with the new values filled in and WHERE using after's id. It returns "" when no
     * compared column differs.
     */
    private String getShortUpdate(Conceptos before,
                                  Conceptos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE seminuevos.conceptos SET ";

        if (before.getIdconcepto() != after.getIdconcepto()) {
            temp += "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch catches a non-null old value that is not equal to the new one,
        // including a new null. The else branch catches an old null replaced by a non-null value.
        // Two nulls count as unchanged. fechamod and horamod below use the same two-step test.
        if ((before.getFechacreacion() != null) &&
            (!before.getFechacreacion().equals(after.getFechacreacion()))) {
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        } else {
            if ((before.getFechacreacion() != after.getFechacreacion()) &&
                ((before.getFechacreacion() == null) ||
                 (after.getFechacreacion() == null))) {
                temp += "fechacreacion = ?, ";
                lista.add(after.getFechacreacion());
            }
        }

        // Compared with equals from the old value, so a new null with a non-null old name counts
        // as a change.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if ((before.getFechamod() != null) &&
            (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if ((before.getFechamod() != after.getFechamod()) &&
                ((before.getFechamod() == null) ||
                 (after.getFechamod() == null))) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if ((before.getHoramod() != null) &&
            (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if ((before.getHoramod() != after.getHoramod()) &&
                ((before.getHoramod() == null) ||
                 (after.getHoramod() == null))) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Comparing against the bare prefix detects whether any column was added. substring drops
        // the trailing ", ", so "SET nombre = ?, " becomes "SET nombre = ?" before the WHERE
        // clause and the id value are appended.
        if (!temp.equals("UPDATE seminuevos.conceptos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconcepto = ?";
            lista.add(after.getIdconcepto());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
