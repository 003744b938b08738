/*
 * Maps rows of georeferencias.puntocambiodestino to Puntocambiodestino objects and back through
 * plain JDBC. Each public operation opens its own connection from the injected Persistencia for
 * the injected server name, runs one prepared statement and closes the result set, statement and
 * connection in a finally block. Every call first clears lastQuery and then stores the rendered
 * SQL in it, so the text can be logged when a call fails and read afterwards through getLastQuery.
 * Failures are logged, not thrown, and are reported as -1 or null. The join-based findBy and
 * getMapFromRS chain several DAOs through a JoinBuilder, each DAO reading its own aliased columns
 * from the same row.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Puntocambiodestino;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic CRUD, count and join contract for one table; each row is keyed by
 * idpuntoruta.
 */
public class PuntocambiodestinoDao implements GenericDao<Puntocambiodestino> {

    /**
     * Source of connections; each method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, supplied by Guice through the "Server23"
     * binding.
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, reset to empty at the start of each
     * operation except getCurrentDate; concurrent calls on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";

    //<editor-fold defaultstate="collapsed" desc="Querys Embebidos">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.puntocambiodestino";
    /**
     * Ends without a trailing space, so criteria appended without " WHERE " must supply their own
     * leading space.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.puntocambiodestino";
    private static final String FIND_BY_ID = "SELECT * FROM georeferencias.puntocambiodestino WHERE idpuntoruta = ? ";
    /**
     * No column list is given, so the null and the eleven placeholders must follow the table's
     * column order; the null fills the first column, which create then reads back as the generated
     * key.
     */
    private static final String INSERT = "INSERT INTO georeferencias.puntocambiodestino VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM georeferencias.puntocambiodestino WHERE idpuntoruta = ? ";
    /**
     * Parameter order here fixes the order of the setter calls in edit, with idpuntoruta bound
     * last as the twelfth parameter.
     */
    private static final String UPDATE = "UPDATE georeferencias.puntocambiodestino SET idcambiodestino = ?, consecutivo = ?, distanciaestimada = ?, fechahoramod = ?, gap = ?, idpersonal = ?, latitud = ?, longitud = ?, tiempoestimado = ?, velocidadtramo = ?, estatus = ? WHERE idpuntoruta = ?";
    //</editor-fold>

    @Inject
    public PuntocambiodestinoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns what the latest call left: rendered SQL, the short diff from edit, or an empty
     * string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //<editor-fold defaultstate="collapsed" desc="Metodos CRUD">
    @Override
    public long create(Puntocambiodestino o) {
        // Returns the generated key when the driver reports one; otherwise it returns the update
        // count. For example, an insert that yields key 57 returns 57, one with no key row returns
        // 1, and an SQLException returns -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdcambiodestino());
            pp.setInt(i++, o.getConsecutivo());
            pp.setString(i++, o.getDistanciaestimada());
            // The java.util.Date is converted to a Timestamp so time of day is kept; a null date
            // is bound as null.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getGap());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            pp.setString(i++, o.getTiempoestimado());
            pp.setString(i++, o.getVelocidadtramo());
            pp.setInt(i++, o.getEstatus());
            
            // Rendered before execution so the log holds the statement even when executeUpdate
            // throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates all eleven columns of the row matching obj's idpuntoruta. The row is read first
     * through find, which uses a separate connection. If no row exists, -1 is returned without
     * running the update.
     */
    @Override
    public int edit(Puntocambiodestino obj) {
        lastQuery = "";
        Puntocambiodestino original = this.find(obj);
        if (original != null) {
            Puntocambiodestino o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setLong(i++, o.getIdcambiodestino());
                pp.setInt(i++, o.getConsecutivo());
                pp.setString(i++, o.getDistanciaestimada());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getGap());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getLongitud());
                pp.setString(i++, o.getTiempoestimado());
                pp.setString(i++, o.getVelocidadtramo());
                pp.setInt(i++, o.getEstatus());
                // The WHERE key is bound last to match the UPDATE text; the key itself is never
                // changed by this statement.
                pp.setLong(i++, o.getIdpuntoruta());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count of zero or more, so after a successful run
                // lastQuery is replaced with a statement that names only the changed columns. That
                // statement is empty when nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idpuntoruta only and ignores the other fields of o. It returns the affected row
     * count, which is 0 when the key is absent, or -1 on an SQLException.
     */
    @Override
    public int remove(Puntocambiodestino o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdpuntoruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by o's idpuntoruta and returns a new object built from it, not the argument.
     * It returns null both when no row matches and when the query fails.
     */
    @Override
    public Puntocambiodestino find(Puntocambiodestino o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdpuntoruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    //</editor-fold>

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list at once, without opening a connection.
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
            // The statement shape follows the criteria: null uses the join SQL alone, a non-empty
            // values list inserts " WHERE ", and otherwise the criteria text is appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text uses " WHERE " whenever the values list is non-null, even an
                    // empty one.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row starts again at the first
                // join, whose alias names this DAO's columns, with the index starting at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant, but run against the plain table SELECT. Each row
     * is mapped with getEntityFromRS. The method returns null on an SQLException and an empty list
     * when no row matches.
     */
    @Override
    public List<Puntocambiodestino> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puntocambiodestino o = null;
        List<Puntocambiodestino> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Puntocambiodestino> findAll() {
        return findBy(null);
    }

    /**
     * The caller's query must return the count in the first column of the first row. The result is
     * 0 when no row comes back and -1 on an SQLException.
     */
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                // With no bound values the criteria text is concatenated directly, so it must
                // begin with its own space.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, using the COUNT(*) query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, because null criteria add no WHERE clause.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the time from the database, so the value follows the server's clock rather than the
     * JVM's. It returns null on failure, and it leaves lastQuery untouched.
     */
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads columns by plain name, so the result set must expose unqualified labels, as SELECT *
     * does. A null result set gives null. SQL NULLs in numeric columns come back as 0 through the
     * JDBC getters.
     */
    @Override
    public Puntocambiodestino getEntityFromRS(ResultSet rs) throws SQLException {
        Puntocambiodestino o = null;
        if (rs != null) {
            o = new Puntocambiodestino();
            
            o.setIdpuntoruta(rs.getLong("idpuntoruta"));
            o.setIdcambiodestino(rs.getLong("idcambiodestino"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setDistanciaestimada(rs.getString("distanciaestimada"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setGap(rs.getInt("gap"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setTiempoestimado(rs.getString("tiempoestimado"));
            o.setVelocidadtramo(rs.getString("velocidadtramo"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's model from the current row and passes the rest of the join chain to the
     * DAO of the next join. The last DAO in the chain creates the ModelMap, and each level adds
     * its own model under its alias while the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puntocambiodestino o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already took this join from the iterator.
            // Only the first call takes its own join.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Puntocambiodestino();
                
                // Columns are read by "alias.column" labels, so the join SQL must expose them
                // under those qualified names.
                o.setIdpuntoruta(rs.getLong(alias + ".idpuntoruta"));
                // index counts the twelve columns this entity uses; it does not pick the columns.
                // Starting at 1, the next DAO receives 13.
                index++;
                o.setIdcambiodestino(rs.getLong(alias + ".idcambiodestino"));
                index++;
                o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
                index++;
                o.setDistanciaestimada(rs.getString(alias + ".distanciaestimada"));
                index++;
                o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
                index++;
                o.setGap(rs.getInt(alias + ".gap"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setLatitud(rs.getDouble(alias + ".latitud"));
                index++;
                o.setLongitud(rs.getDouble(alias + ".longitud"));
                index++;
                o.setTiempoestimado(rs.getString(alias + ".tiempoestimado"));
                index++;
                o.setVelocidadtramo(rs.getString(alias + ".velocidadtramo"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;

            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because it is resolved through
                // the injector.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO comes from the Guice injector, so its own dependencies, such as
                // connection settings, are injected too.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator and row are passed on, so the next DAO continues from the
                // following join and reads the same row.
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // Only the end of the chain creates the map, which every earlier level then fills
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins sharing an alias would leave only one model
            // under that key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values and renders an UPDATE that lists only the
     * columns that differ, with their new values filled in by DBUtils. Numbers are compared with
     * !=, text with equals, and the date in a null-aware way. If only gap changes, for example
     * from 3 to 5, the text covers just gap and the WHERE key.
     */
    private String getShortUpdate(Puntocambiodestino before, Puntocambiodestino after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.puntocambiodestino SET ";
        if (before.getIdpuntoruta() != after.getIdpuntoruta()) {
            temp += "idpuntoruta = ?, ";
            lista.add(after.getIdpuntoruta());
        }
        if (before.getIdcambiodestino() != after.getIdcambiodestino()) {
            temp += "idcambiodestino = ?, ";
            lista.add(after.getIdcambiodestino());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (!before.getDistanciaestimada().equals(after.getDistanciaestimada())) {
            temp += "distanciaestimada = ?, ";
            lista.add(after.getDistanciaestimada());
        }
        // The first branch catches a non-null old date that differs. The else branch catches the
        // case where exactly one side is null. When both are null the references are equal and the
        // column is skipped.
        if (before.getFechahoramod() != null
                && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()) {
            if (before.getFechahoramod() == null
                    || after.getFechahoramod() == null) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        if (before.getGap() != after.getGap()) {
            temp += "gap = ?, ";
            lista.add(after.getGap());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getLatitud() != after.getLatitud()) {
            temp += "latitud = ?, ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp += "longitud = ?, ";
            lista.add(after.getLongitud());
        }
        if (!before.getTiempoestimado().equals(after.getTiempoestimado())) {
            temp += "tiempoestimado = ?, ";
            lista.add(after.getTiempoestimado());
        }
        if (!before.getVelocidadtramo().equals(after.getVelocidadtramo())) {
            temp += "velocidadtramo = ?, ";
            lista.add(after.getVelocidadtramo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // Text unchanged from the prefix means no column differs, so an empty string is returned.
        if (!temp.equals("UPDATE georeferencias.puntocambiodestino SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpuntoruta = ?";
            lista.add(after.getIdpuntoruta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
