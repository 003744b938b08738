/*
 * Reads and writes rows of the clientes.diasrevisionftadmon table, whose rows are identified by
 * the pair idfichatecnica and dia, and maps them to Diasrevisionftadmon objects or, for join
 * queries, into ModelMap entries. Each database method opens its own connection from Persistencia
 * for the injected server name. It prepares either a fixed SQL string or one built by appending a
 * CriteriaBuilder's criteria, binds the parameters in order, and closes the result set, statement
 * and connection in a finally block. Errors are not thrown to the caller. They are logged together
 * with the rendered query kept in lastQuery, and the method returns -1 or null instead. That one
 * lastQuery field is shared by all methods of an instance and is overwritten by each call.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Diasrevisionftadmon;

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

public class DiasrevisionftadmonDao implements GenericDao<Diasrevisionftadmon>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds a readable form of the last statement, with its parameters filled in, for logging and
     * for callers of getLastQuery. Most methods reset it to "" first, but getCurrentDate leaves it
     * untouched. Because it is per instance, the value reflects whichever call on this instance
     * ran last.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.diasrevisionftadmon";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.diasrevisionftadmon";
    /**
     * The two placeholders are bound in the order idfichatecnica, then dia, by find. DELETE below
     * uses the same key clause and the same binding order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.diasrevisionftadmon WHERE idfichatecnica = ? AND dia = ? ";
    /**
     * There is no column list, so the eight values bound in create must follow the table's own
     * column order: idfichatecnica, dia, fechamod, horamod, idpersonal, horariorevision,
     * horariorevision2, tipodia.
     */
    private static final String INSERT = "INSERT INTO clientes.diasrevisionftadmon VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.diasrevisionftadmon WHERE idfichatecnica = ? AND dia = ? ";
    /**
     * The key columns come last, so edit binds them as parameters 7 and 8 after the six data
     * columns. For the same reason the key itself cannot be changed through this statement.
     */
    private static final String UPDATE = "UPDATE clientes.diasrevisionftadmon SET fechamod = ?, horamod = ?, idpersonal = ?, horariorevision = ?, horariorevision2 = ?, tipodia = ? WHERE idfichatecnica = ? AND dia = ?";

    /**
     * Guice supplies the Persistencia instance and the server name bound under the name Server13.
     * Every query from this instance runs against that server.
     */
    @Inject
    public DiasrevisionftadmonDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Diasrevisionftadmon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            // java.util.Date values are converted to java.sql.Date or Time through their
            // millisecond value, and null fields are passed on as null. The same conversion is
            // used in edit.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setTime(i++, (o.getHorariorevision() != null ? new Time(o.getHorariorevision().getTime()) : null));
            pp.setTime(i++, (o.getHorariorevision2() != null ? new Time(o.getHorariorevision2().getTime()) : null));
            pp.setInt(i++, o.getTipodia());
            // The query is rendered before execution so that the catch block can log the exact
            // statement that failed.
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
    }

    @Override
    public int edit(Diasrevisionftadmon obj) {
        lastQuery = "";
        Diasrevisionftadmon original = find(obj);
        if(original != null) {
            Diasrevisionftadmon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setTime(i++, (o.getHorariorevision() != null ? new Time(o.getHorariorevision().getTime()) : null));
                pp.setTime(i++, (o.getHorariorevision2() != null ? new Time(o.getHorariorevision2().getTime()) : null));
                pp.setInt(i++, o.getTipodia());
                pp.setInt(i++, o.getIdfichatecnica());
                pp.setInt(i++, o.getDia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of 0 or more on every successful run. So after
                // success, lastQuery is replaced by a statement listing only the changed columns,
                // or by "" when nothing differed from the stored row.
                if(key >= 0) {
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
        }
        return -1;
    }

    @Override
    public int remove(Diasrevisionftadmon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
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

    @Override
    public Diasrevisionftadmon find(Diasrevisionftadmon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement((new StringBuilder()).append(jb.toString()).append(cb.getPreparedCriteria()).toString());
            else
                ps = conn.prepareStatement((new StringBuilder()).append(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null) {
                    // Values are bound positionally in list order. The count must therefore match
                    // the number of ? markers in getPreparedCriteria().
                    for(Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                } else {
                    lastQuery = (new StringBuilder()).append(jb.toString()).append(cb.getPreparedCriteria()).toString();
                }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row is mapped starting at index 1 with a fresh iterator over the join list,
                // so every row walks the whole join chain again. Rows that map to null are
                // skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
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

    @Override
    public List<Diasrevisionftadmon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Diasrevisionftadmon o = null;
        List<Diasrevisionftadmon> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement((new StringBuilder()).append(FIND_BY_BASE).append(cb.getPreparedCriteria()).toString());
            else
                ps = conn.prepareStatement((new StringBuilder()).append(FIND_BY_BASE).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for(Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(FIND_BY_BASE).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                } else {
                    lastQuery = (new StringBuilder()).append(FIND_BY_BASE).append(cb.getPreparedCriteria()).toString();
                }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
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

    @Override
    public List<Diasrevisionftadmon> findAll() {
        // With a null CriteriaBuilder, FIND_BY_BASE runs unchanged, so every row of the table is
        // returned.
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement((new StringBuilder()).append(query).append(cb.getPreparedCriteria()).toString());
            else
                ps = conn.prepareStatement((new StringBuilder()).append(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for(Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement((new StringBuilder()).append(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                } else {
                    lastQuery = (new StringBuilder()).append(query).append(cb.getPreparedCriteria()).toString();
                }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over GET_COUNT, so the criteria filter the whole table.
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
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Diasrevisionftadmon getEntityFromRS(ResultSet rs) throws SQLException {
        Diasrevisionftadmon o = null;
        if(rs != null) {
            o = new Diasrevisionftadmon();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setDia(rs.getInt("dia"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHorariorevision(rs.getTime("horariorevision"));
            o.setHorariorevision2(rs.getTime("horariorevision2"));
            o.setTipodia(rs.getInt("tipodia"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Diasrevisionftadmon o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
            if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Diasrevisionftadmon();
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // index advances once per column, by eight in total, so the next DAO in the chain
            // receives the position just after this table's columns. The reads here themselves go
            // by label, not by position.
            index++;
            o.setDia(rs.getInt(alias + ".dia"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setHorariorevision(rs.getTime(alias + ".horariorevision"));
            index++;
            o.setHorariorevision2(rs.getTime(alias + ".horariorevision2"));
            index++;
            o.setTipodia(rs.getInt(alias + ".tipodia"));
            index++;
            // If more joins remain, the next join's DAO is fetched from the injector. It is called
            // with the same result set, the advanced index and the same iterator, so recursion
            // continues until the iterator runs out. For joins [a, b], this DAO reads a, the
            // second DAO reads b and creates the empty ModelMap, and then each level adds its
            // model on the way back.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the last DAO in the chain
            // adds its entry first and this one adds its entry last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds only a loggable UPDATE text containing the columns whose values differ, with their
     * new values filled in. It is never executed. When called from edit, the key fields always
     * match, because the stored row was looked up by them.
     */
    private String getShortUpdate(Diasrevisionftadmon before, Diasrevisionftadmon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = (new StringBuilder()).append("UPDATE ").append("clientes.diasrevisionftadmon").append(" SET ").toString();
        if(before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp = (new StringBuilder()).append(temp).append("idfichatecnica").append(" = ?, ").toString();
            lista.add(Integer.valueOf(after.getIdfichatecnica()));
        }
        if(before.getDia() != after.getDia()) {
            temp = (new StringBuilder()).append(temp).append("dia").append(" = ?, ").toString();
            lista.add(Integer.valueOf(after.getDia()));
        }
        // For nullable fields, the first test catches a stored value that differs from the new
        // one. The else-branch catches a null stored value with a non-null new one. With both
        // null, the reference test is false and the column is left out. For example, a stored null
        // fechamod with a new date set fails the first test and passes the second.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = (new StringBuilder()).append(temp).append("fechamod").append(" = ?, ").toString();
            lista.add(after.getFechamod());
        } else
        if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = (new StringBuilder()).append(temp).append("fechamod").append(" = ?, ").toString();
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = (new StringBuilder()).append(temp).append("horamod").append(" = ?, ").toString();
            lista.add(after.getHoramod());
        } else
        if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = (new StringBuilder()).append(temp).append("horamod").append(" = ?, ").toString();
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp = (new StringBuilder()).append(temp).append("idpersonal").append(" = ?, ").toString();
            lista.add(Integer.valueOf(after.getIdpersonal()));
        }
        if(before.getHorariorevision() != null && !before.getHorariorevision().equals(after.getHorariorevision())) {
            temp = (new StringBuilder()).append(temp).append("horariorevision").append(" = ?, ").toString();
            lista.add(after.getHorariorevision());
        } else
        if(before.getHorariorevision() != after.getHorariorevision() && (before.getHorariorevision() == null || after.getHorariorevision() == null)) {
            temp = (new StringBuilder()).append(temp).append("horariorevision").append(" = ?, ").toString();
            lista.add(after.getHorariorevision());
        }
        if(before.getHorariorevision2() != null && !before.getHorariorevision2().equals(after.getHorariorevision2())) {
            temp = (new StringBuilder()).append(temp).append("horariorevision2").append(" = ?, ").toString();
            lista.add(after.getHorariorevision2());
        } else
        if(before.getHorariorevision2() != after.getHorariorevision2() && (before.getHorariorevision2() == null || after.getHorariorevision2() == null)) {
            temp = (new StringBuilder()).append(temp).append("horariorevision2").append(" = ?, ").toString();
            lista.add(after.getHorariorevision2());
        }
        if(before.getTipodia() != after.getTipodia()) {
            temp = (new StringBuilder()).append(temp).append("tipodia").append(" = ?, ").toString();
            lista.add(Integer.valueOf(after.getTipodia()));
        }
        // Comparing against the bare prefix detects that no column changed. Otherwise the trailing
        // ", " (two characters) is cut and the key is appended. For example, if only tipodia
        // changed to 3 on key (10, 2), the text is "UPDATE clientes.diasrevisionftadmon SET
        // tipodia = ? WHERE idfichatecnica = ? AND dia = ?", rendered with the values 3, 10 and 2.
        if(!temp.equals((new StringBuilder()).append("UPDATE ").append("clientes.diasrevisionftadmon").append(" SET ").toString())) {
            temp = temp.substring(0, temp.length() - 2);
            temp = (new StringBuilder()).append(temp).append(" WHERE idfichatecnica = ? AND dia = ?").toString();
            lista.add(Integer.valueOf(after.getIdfichatecnica()));
            lista.add(Integer.valueOf(after.getDia()));
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty result tells edit's caller that the update wrote values identical to the
            // stored row.
            return "";
        }
    }
}
