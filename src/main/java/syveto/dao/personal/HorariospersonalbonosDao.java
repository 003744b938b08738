/*
 * Reads and writes rows of the table personal.horariospersonalbonos over JDBC, mapping each row to
 * a Horariospersonalbonos object or, for join queries, to a ModelMap keyed by alias. Each public
 * call opens its own connection through persistencia for the injected server name, runs one
 * prepared statement, and closes result set, statement and connection in its finally block. SQL
 * errors are logged along with lastQuery and turned into a sentinel result: -1 for counts and
 * writes, null for lookups and lists. lastQuery is a single instance field holding a rendering of
 * the last statement with its parameters filled in, so it reflects whichever call on this instance
 * set it last. edit calls find before updating, and join queries pass one shared iterator through
 * getMapFromRS of this and other DAOs taken from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Horariospersonalbonos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class HorariospersonalbonosDao implements GenericDao<Horariospersonalbonos> {

    /**
     * Supplies the connection for every call; each method closes the connection it obtained
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to persistencia.connect on every call, injected under the name shown on
     * the constructor.
     */
    protected String server;
    /**
     * Empty at construction and reset to "" at the start of most methods, so after a failure it
     * shows the statement that was being run; getCurrentDate never sets it.
     */
    protected String lastQuery;

    @Inject
    public HorariospersonalbonosDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened update naming only the changed columns, or
     * "" if no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base query for getCount(cb); any criteria text is appended to it by getCount(cb, query).
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM personal.horariospersonalbonos";

    /**
     * Base query for findBy(cb) and findAll; criteria are appended after it.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM personal.horariospersonalbonos";

    private static final String FIND_BY_ID
            = "SELECT * FROM personal.horariospersonalbonos"
            + " WHERE idhorario = ? ";

    /**
     * Values are positional with no column list, so the nine setters in create must follow the
     * table's column order; the leading null stands for idhorario, whose generated value create
     * reads back.
     */
    private static final String INSERT = "INSERT INTO personal.horariospersonalbonos"
            + " VALUES (null,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM personal.horariospersonalbonos"
            + " WHERE idhorario = ? ";

    /**
     * Ten placeholders, the last one being idhorario in the WHERE clause; getShortUpdate slices
     * this string at " SET " and " WHERE ", so both substrings must stay in it.
     */
    private static final String UPDATE = "UPDATE personal.horariospersonalbonos"
            + " SET idpersonal = ?, idoficina = ?, dia_entrada = ?, hora_entrada = ?, dia_salida = ?, hora_salida = ?, idpersonal_alta = ?, fechamod = ?, horamod = ?"
            + " WHERE idhorario = ?";

    @Override
    public long create(Horariospersonalbonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the key generated for idhorario be read after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter positions start at 1 and follow INSERT's placeholder order, with i
            // advanced after each set.
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getDia_entrada());
            // java.util.Date values are wrapped as java.sql.Time or java.sql.Date by their
            // millisecond value; a null field is bound as null.
            pp.setTime(i++, o.getHora_entrada() != null ? new java.sql.Time(o.getHora_entrada().getTime()) : null);
            pp.setInt(i++, o.getDia_salida());
            pp.setTime(i++, o.getHora_salida() != null ? new java.sql.Time(o.getHora_salida().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_alta());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the log in the catch block shows the statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = -1;
            // key first holds the affected row count and is replaced by the generated key when one
            // comes back; for example, inserting one row that gets id 42 returns 42, while a
            // driver that returns no key row leaves 1.
            key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Horariospersonalbonos obj) {
        lastQuery = "";
        // Only the idhorario of obj is used for the lookup; if no row exists or the lookup fails,
        // the method returns -1 without running the update.
        Horariospersonalbonos original = find(obj);

        if (original != null) {
            Horariospersonalbonos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getDia_entrada());
                pp.setTime(i++, o.getHora_entrada() != null ? new java.sql.Time(o.getHora_entrada().getTime()) : null);
                pp.setInt(i++, o.getDia_salida());
                pp.setTime(i++, o.getHora_salida() != null ? new java.sql.Time(o.getHora_salida().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_alta());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The tenth parameter fills the WHERE clause, so the row is chosen by idhorario
                // and that column is never changed by this statement.
                pp.setLong(i++, o.getIdhorario());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = -1;
                key = ps.executeUpdate();

                // executeUpdate returns zero or more when it does not throw, so lastQuery is
                // replaced by the short form even when zero rows matched.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Horariospersonalbonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id is bound; the result is the number of rows deleted, 0 when no row has
            // that idhorario.
            pp.setLong(i++, o.getIdhorario());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = -1;
            key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Horariospersonalbonos find(Horariospersonalbonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only idhorario of the argument is read; the returned entity is a new object built
            // from the row, not the argument.
            pp.setLong(i++, o.getIdhorario());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            // null comes back both on a SQL error and, through the final return, when no row
            // matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder no query runs, lastQuery is left as it was, and an empty list is
        // returned.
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
            if (cb == null) {
                // jb.toString() supplies the whole SELECT with its joins; criteria are added only
                // when cb is present.
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria follow " WHERE "; with none the criteria text is
                // appended directly, so any keyword it needs must come from getPreparedCriteria
                // itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from position 1, so their order must match
                    // the placeholders in the prepared criteria.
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
                // A fresh iterator per row restarts the join chain at the first join, and the
                // outermost call passes null as the current join so the first join's alias is
                // consumed here.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Horariospersonalbonos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Horariospersonalbonos o = null;
        List<Horariospersonalbonos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same composition as the join variant: if getPreparedCriteria returned
                // "idpersonal = ?" with values [5], the statement becomes FIND_BY_BASE + " WHERE
                // idpersonal = ?" with 5 bound at position 1.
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
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while a query that matches nothing returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Horariospersonalbonos> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE clause.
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

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                // With no result row the count stays 0; -1 is returned only on a SQL error.
                rows = rs.getInt(1);
            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, or all rows when cb is null.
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

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);

                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Horariospersonalbonos getEntityFromRS(ResultSet rs) throws SQLException {
        Horariospersonalbonos o = null;

        if (rs != null) {
            o = new Horariospersonalbonos();

            o.setIdhorario(rs.getLong("idhorario"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setDia_entrada(rs.getInt("dia_entrada"));
            o.setHora_entrada(rs.getTime("hora_entrada"));
            o.setDia_salida(rs.getInt("dia_salida"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Horariospersonalbonos o = null;

        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Horariospersonalbonos();

            o.setIdhorario(rs.getLong(alias + ".idhorario"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setDia_entrada(rs.getInt(alias + ".dia_entrada"));
            index++;
            o.setHora_entrada(rs.getTime(alias + ".hora_entrada"));
            index++;
            o.setDia_salida(rs.getInt(alias + ".dia_salida"));
            index++;
            o.setHora_salida(rs.getTime(alias + ".hora_salida"));
            index++;
            o.setIdpersonal_alta(rs.getInt(alias + ".idpersonal_alta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // If another join remains, that join's DAO is fetched from the injector and given the
            // same iterator, so each join is used once. The last DAO in the chain creates the
            // ModelMap and each earlier one adds its model on the way back: for joins [h, p], this
            // reads h's columns and p's DAO builds the map, which then gets p and h.
            if (join.hasNext()) {
                Join j = join.next();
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
     * Rebuilds UPDATE with only the columns whose value differs between before and after, rendered
     * with values, for lastQuery only; it is never executed.
     */
    private String getShortUpdate(Horariospersonalbonos before, Horariospersonalbonos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps the text up to and including " SET ", the 5 being the length of " SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5);

        // Primitive columns are compared with !=. idhorario normally matches, because edit fetched
        // before by that id.
        if (before.getIdhorario() != after.getIdhorario()) {
            temp += "idhorario = ?, ";
            lista.add(after.getIdhorario());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getDia_entrada() != after.getDia_entrada()) {
            temp += "dia_entrada = ?, ";
            lista.add(after.getDia_entrada());
        }

        // Nullable columns: the first branch catches a non-null before that differs from after,
        // and the second catches exactly one side being null; both null counts as unchanged.
        if ((before.getHora_entrada() != null && !before.getHora_entrada().equals(after.getHora_entrada()))) {
            temp += "hora_entrada = ?, ";
            lista.add(after.getHora_entrada());
        } else if ((before.getHora_entrada() != after.getHora_entrada() && (before.getHora_entrada() == null || after.getHora_entrada() == null))) {
            temp += "hora_entrada = ?, ";
            lista.add(after.getHora_entrada());
        }

        if (before.getDia_salida() != after.getDia_salida()) {
            temp += "dia_salida = ?, ";
            lista.add(after.getDia_salida());
        }

        if ((before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida()))) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if ((before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null))) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        }

        if (before.getIdpersonal_alta() != after.getIdpersonal_alta()) {
            temp += "idpersonal_alta = ?, ";
            lista.add(after.getIdpersonal_alta());
        }

        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If at least one column was added, the trailing ", " is cut, the WHERE clause from UPDATE
        // is appended and idhorario is bound last. For example, only dia_salida changing from 1 to
        // 2 gives "... SET dia_salida = ? WHERE idhorario = ?" rendered with 2 and the id.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5))) {
            temp = temp.substring(0, temp.length() - 2);

            temp += UPDATE.substring(UPDATE.indexOf(" WHERE "), UPDATE.length());

            lista.add(after.getIdhorario());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // "" when nothing changed, which edit then leaves in lastQuery.
        return "";
    }
}
