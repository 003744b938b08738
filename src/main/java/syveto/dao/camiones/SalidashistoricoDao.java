/*
 * Persists and loads rows of the camiones.salidashistorico table, one row per Salidashistorico,
 * keyed by the pair idsalidahistorico plus identradahistorico. Each public method opens its own
 * connection from the injected Persistencia for the named server, builds a prepared statement, and
 * closes the result set, statement and connection in a finally block. Each method except
 * getCurrentDate resets lastQuery and then fills it with the SQL text rendered with its bound
 * values, so it can be logged or read back after the call. SQL errors are logged and turned into
 * -1 or null instead of being thrown. The join-aware findBy chains getMapFromRS calls across the
 * DAOs named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Salidashistorico;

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

/**
 * Implements the GenericDao contract for Salidashistorico, so other DAOs can reach its
 * getMapFromRS through the injector when a join reaches this table.
 */
public class SalidashistoricoDao implements GenericDao<Salidashistorico> {

    /**
     * Source of connections. Each method asks it for a connection with the server name and closes
     * that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call. It is fixed at construction.
     */
    protected String server;

    @Inject
    public SalidashistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Per-instance text of the most recent statement, with parameters filled in. Every call
     * overwrites it, so read it right after the call it belongs to.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base statements. The criteria-driven methods append " WHERE " plus criteria text, or the
     * criteria text alone, to the SELECT strings.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.salidashistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.salidashistorico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.salidashistorico WHERE idsalidahistorico = ? AND identradahistorico = ? ";
    /**
     * Positional insert. The first column gets null and its value is read back from the generated
     * keys. The 20 placeholders must follow the table's column order, which is why
     * identradahistorico is bound twelfth.
     */
    private static final String INSERT = "INSERT INTO camiones.salidashistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.salidashistorico WHERE idsalidahistorico = ? AND identradahistorico = ? ";
    /**
     * Sets 19 columns and leaves both key columns alone, because they identify the row in the
     * WHERE clause and are bound last.
     */
    private static final String UPDATE = "UPDATE camiones.salidashistorico SET idsalida = ?, identrada = ?, fechamod = ?, horamod = ?, idpersonal = ?, idestatus = ?, idoficinadestino = ?, claveautoriza = ?, remolque = ?, noeconomico = ?, tipounidad = ?, idviaje = ?, idoficinaviaje = ?, pendienteestatus = ?, idoficinaorigen = ?, tipodestino = ?, tipoviaje = ?, idestatuspizarron = ?, candado = ? WHERE idsalidahistorico = ? AND identradahistorico = ?";

    @Override
    public long create(Salidashistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below would have no key to
            // return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsalida());
            pp.setLong(i++, o.getIdentrada());
            // Converts java.util.Date to the JDBC date type through its epoch milliseconds, and
            // passes null through so the column receives no value. The time field below is handled
            // the same way.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdestatus());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setString(i++, o.getClaveautoriza());
            pp.setString(i++, o.getRemolque());
            pp.setInt(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipounidad());
            pp.setLong(i++, o.getIdentradahistorico());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getPendienteestatus());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setInt(i++, o.getTipodestino());
            pp.setInt(i++, o.getTipoviaje());
            pp.setInt(i++, o.getIdestatuspizarron());
            pp.setString(i++, o.getCandado());

            // Rendered before execution, so a failed insert is logged with its full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // Holds the row count until a generated key replaces it.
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
            // Each resource is closed independently, so a failure before rs is assigned still
            // closes the statement and connection.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Salidashistorico obj){
        lastQuery = "";
        // Loads the stored row first. It serves as the existence check and as the "before" image
        // for getShortUpdate. find uses and closes its own connection, so two connections are
        // opened in sequence.
        Salidashistorico original = this.find(obj);
        if (original != null) {
            Salidashistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The update always writes all 19 columns, even when none of them changed.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setLong(i++, o.getIdsalida());
                pp.setLong(i++, o.getIdentrada());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdestatus());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setString(i++, o.getClaveautoriza());
                pp.setString(i++, o.getRemolque());
                pp.setInt(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTipounidad());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getPendienteestatus());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setInt(i++, o.getTipodestino());
                pp.setInt(i++, o.getTipoviaje());
                pp.setInt(i++, o.getIdestatuspizarron());
                pp.setString(i++, o.getCandado());

                // The key values fill the WHERE placeholders and must be the last two bound, in
                // this order.
                pp.setLong(i++, o.getIdsalidahistorico());
                pp.setLong(i++, o.getIdentradahistorico());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs on every
                // successful update. The full statement in lastQuery is then replaced by one that
                // names only the changed columns, or by "" when nothing changed.
                if(key >= 0){
                    this.lastQuery = this.getShortUpdate(original, o);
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
        // Reached when find returned null, which covers both a missing row and a lookup error.
        return -1;
    }

    @Override
    public int remove(Salidashistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsalidahistorico());
            pp.setLong(i++, o.getIdentradahistorico());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
    public Salidashistorico find(Salidashistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsalidahistorico());
            pp.setLong(i++, o.getIdentradahistorico());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is mapped. The composite key is expected to match at most one
            // row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // Without a join there is no SQL to run, so the method returns early before opening a
        // connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The WHERE keyword is added only when the criteria carry bound values. With an empty
            // or null value list the criteria text is appended verbatim, so it must then supply
            // its own leading space and keyword.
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
                    // Values are bound by setObject in list order, starting at 1, so they must
                    // line up with the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator and starts at index 1 with no current join, so
                // the first join in the list decides the alias this DAO reads.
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
    public List<Salidashistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Salidashistorico o = null;
        List<Salidashistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null builder selects the whole table with no filter.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            // getEntityFromRS returns null only for a null result set, so in practice every row is
            // added.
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
    public List<Salidashistorico> findAll() {
        return this.findBy(null);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;                
            }

            rs = ps.executeQuery();
            // Reads only the first column of the first row, which is the COUNT(*) value.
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
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
                // Timestamp extends java.util.Date, so the database value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Salidashistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Salidashistorico o = null;
        if (rs != null) {
            o = new Salidashistorico();
            o.setIdsalidahistorico(rs.getLong("idsalidahistorico"));
            o.setIdsalida(rs.getLong("idsalida"));
            o.setIdentrada(rs.getLong("identrada"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setClaveautoriza(rs.getString("claveautoriza"));
            o.setRemolque(rs.getString("remolque"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setIdentradahistorico(rs.getLong("identradahistorico"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setPendienteestatus(rs.getInt("pendienteestatus"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setTipoviaje(rs.getInt("tipoviaje"));
            o.setIdestatuspizarron(rs.getInt("idestatuspizarron"));
            o.setCandado(rs.getString("candado"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Salidashistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes no current join and takes the alias from the iterator. Chained
            // calls receive the join already taken from it. If neither exists, alias stays null
            // and the labels begin with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Salidashistorico();
            o.setIdsalidahistorico(rs.getLong(alias + ".idsalidahistorico"));
            // index is not used to read columns here. It is only advanced once per column, 21
            // times, so a call that starts at 1 passes 22 to the next DAO.
            index++;
            o.setIdsalida(rs.getLong(alias + ".idsalida"));
            index++;
            o.setIdentrada(rs.getLong(alias + ".identrada"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
            index++;
            o.setClaveautoriza(rs.getString(alias + ".claveautoriza"));
            index++;
            o.setRemolque(rs.getString(alias + ".remolque"));
            index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setIdentradahistorico(rs.getLong(alias + ".identradahistorico"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setPendienteestatus(rs.getInt(alias + ".pendienteestatus"));
            index++;
            o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
            index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));
            index++;
            o.setTipoviaje(rs.getInt(alias + ".tipoviaje"));
            index++;
            o.setIdestatuspizarron(rs.getInt(alias + ".idestatuspizarron"));
            index++;
            o.setCandado(rs.getString(alias + ".candado"));
            index++;

            // The shared iterator moves forward one join per DAO, so each DAO in the chain
            // consumes exactly one join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created through the injector from the class stored on the
                    // join, and it reads its own columns from the same row.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the empty map that the earlier levels then
                // fill.
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so this model is added after every model from
            // the joins that follow it.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that lists only the columns whose values differ between the stored and the
     * new object, for logging in lastQuery. It does not execute anything. It returns "" when no
     * column differs.
     */
    private String getShortUpdate(Salidashistorico before, Salidashistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.salidashistorico SET ";

        // When called from edit, before was loaded by after's two key values, so the key columns
        // compare equal and these branches add nothing.
        if (before.getIdsalidahistorico()!= after.getIdsalidahistorico()) {
            temp = temp + "idsalidahistorico = ?, ";
            lista.add(after.getIdsalidahistorico());
        }
        if (before.getIdsalida()!= after.getIdsalida()) {
            temp = temp + "idsalida = ?, ";
            lista.add(after.getIdsalida());
        }
        if (before.getIdentrada()!= after.getIdentrada()) {
            temp = temp + "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        // Null-aware date comparison. This branch covers a non-null old value that differs,
        // including an old value changed to null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdestatus()!= after.getIdestatus()) {
            temp = temp + "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // equals is called on the stored value, so the original's string fields must be non-null
        // here. A null new value simply compares unequal.
        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp = temp + "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if (!before.getClaveautoriza().equals(after.getClaveautoriza())) {
            temp = temp + "claveautoriza = ?, ";
            lista.add(after.getClaveautoriza());
        }
        if (!before.getRemolque().equals(after.getRemolque())) {
            temp = temp + "remolque = ?, ";
            lista.add(after.getRemolque());
        }
        if (before.getNoeconomico()!= after.getNoeconomico()) {
            temp = temp + "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getTipounidad()!= after.getTipounidad()) {
            temp = temp + "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getIdentradahistorico()!= after.getIdentradahistorico()) {
            temp = temp + "identradahistorico = ?, ";
            lista.add(after.getIdentradahistorico());
        }
        if (before.getIdviaje()!= after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp = temp + "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getPendienteestatus()!= after.getPendienteestatus()) {
            temp = temp + "pendienteestatus = ?, ";
            lista.add(after.getPendienteestatus());
        }
        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp = temp + "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if (before.getTipodestino()!= after.getTipodestino()) {
            temp = temp + "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if (before.getTipoviaje()!= after.getTipoviaje()) {
            temp = temp + "tipoviaje = ?, ";
            lista.add(after.getTipoviaje());
        }
        if (before.getIdestatuspizarron()!= after.getIdestatuspizarron()) {
            temp = temp + "idestatuspizarron = ?, ";
            lista.add(after.getIdestatuspizarron());
        }
        if (!before.getCandado().equals(after.getCandado())) {
            temp = temp + "candado = ?, ";
            lista.add(after.getCandado());
        }

        // Comparing against the bare prefix detects that at least one column changed.
        if (!temp.equals("UPDATE camiones.salidashistorico SET ")) {
            // Drops the trailing ", " left by the last column added. For example, "SET idsalida =
            // ?, " becomes "SET idsalida = ?".
            temp = temp.substring(0, temp.length() - 2);
            // The key values are appended after the changed values, matching the order of the
            // placeholders.
            temp = temp + " WHERE idsalidahistorico = ? AND identradahistorico = ?";
            lista.add(after.getIdsalidahistorico());
            lista.add(after.getIdentradahistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string tells edit's caller, through lastQuery, that the update changed no
            // column.
            return "";
        }
    }
    
}
