/*
 * Reads and writes rows of the talones.lecturabulto table, which is keyed by cla_talon, etiqueta
 * and idunidadbodeguero together. Each method that runs SQL opens a connection from Persistencia
 * for the configured server, prepares one statement and closes everything in a finally block.
 * Before executing, it writes the statement with its parameters filled in to lastQuery, which is
 * read back through getLastQuery. On a SQLException the method logs lastQuery and returns -1 or
 * null instead of throwing. edit calls find first and then replaces lastQuery with a statement
 * listing only the changed columns, and the join variant of findBy builds ModelMaps by chaining
 * getMapFromRS through other DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabulto;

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

/**
 * The class holds no connection between calls, so each call gets a fresh connection and closes it
 * before returning. The only state kept between calls is lastQuery.
 */
public class LecturabultoDao implements GenericDao<Lecturabulto> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call and is overwritten by the next one, so read
     * it right after the call it describes. Most methods reset it to empty first, so an early
     * return leaves "" rather than the previous statement.
     */
    protected String lastQuery = "";

    /**
     * Used as the base statement by getCount(cb); criteria are appended to it exactly as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabulto";
    /**
     * Base select for findBy and findAll; criteria text is concatenated directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabulto";

    /**
     * The placeholder order cla_talon, etiqueta, idunidadbodeguero must match the binding order in
     * find, remove and the tail of edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturabulto WHERE cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ? ";

    /**
     * With no column list, the eight values bind by table column position, so create must set them
     * in the table's column order: cla_talon, etiqueta, idunidadbodeguero, totaletiquetas,
     * escaneado, fecha_escaneo, tieneincidencia, tipoincidencia.
     */
    private static final String INSERT = "INSERT INTO talones.lecturabulto VALUES (?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.lecturabulto WHERE cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ? ";

    /**
     * Only the five non-key columns are in SET, and the key columns appear only in WHERE. edit
     * therefore cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE talones.lecturabulto SET totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ? WHERE cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ?";

    /**
     * Guice supplies the persistence helper and the server name bound under "Server13". Every
     * query in this class goes to that server.
     */
    @Inject
    public LecturabultoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Lecturabulto o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // The method returns the executeUpdate row count, not a generated key: 1 for the inserted
        // row, or -1 on SQLException.
        long key = -1;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setInt(i++, o.getTotaletiquetas());
            pp.setInt(i++, o.getEscaneado());
            // A null fecha_escaneo is bound as SQL NULL. Otherwise the Date becomes a Timestamp
            // with the same millisecond value, so the time of day is kept.
            pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
            pp.setInt(i++, o.getTieneincidencia());
            pp.setInt(i++, o.getTipoincidencia());

            // This is set before execution so that the log in the catch block shows the statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Lecturabulto obj) {
        this.lastQuery = "";

        // The current row is loaded by key for two reasons: it is missing when find returns null,
        // and it is the "before" side of the diff. If no row is found, or find hits an error, edit
        // returns -1 and runs no UPDATE.
        Lecturabulto original = this.find(obj);

        if (original != null) {
            Lecturabulto o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getTotaletiquetas());
                pp.setInt(i++, o.getEscaneado());
                pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
                pp.setInt(i++, o.getTieneincidencia());
                pp.setInt(i++, o.getTipoincidencia());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getEtiqueta());
                pp.setInt(i++, o.getIdunidadbodeguero());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Example: if the stored row has escaneado 0 and obj has 1, with everything else
                // equal, lastQuery ends up as the UPDATE with only "escaneado = 1" in SET. If
                // nothing differs, it ends up as "". getShortUpdate runs inside the try, so its
                // declared SQLException is handled by the same catch.
                key = ps.executeUpdate();
                if (key >= 0) {
                    // Keep only the columns that actually changed for the log
                    this.lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            // This is the number of rows updated. It can be 0 if the row was deleted between the
            // find and the UPDATE.
            return key;
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Lecturabulto o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;

        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getIdunidadbodeguero());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // A delete whose key matches nothing returns 0. Only a SQLException gives -1.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Lecturabulto find(Lecturabulto o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
        
            int i = 1;

            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getIdunidadbodeguero());

            // Only the three key fields of o are read, so a partly filled object is enough for a
            // lookup.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // A missing row returns null, which is the same value the catch returns on error.
            // lastQuery and the log are the only way to tell the two apart.
            if (!rs.next()) {
                return null;
            }

            // Only the first matching row is mapped, and any further rows are ignored.
            o = this.getEntityFromRS(rs);

            return o;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            // The finally block also runs after the return statements above, so the connection is
            // closed on every path.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT to run. The method returns an empty list
        // without touching the database or lastQuery.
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
            // There are three cases. With no criteria, the join SQL runs alone. With criteria but
            // no values, the criteria text is appended directly with no WHERE, so it must begin
            // with its own separator. With values, " WHERE " is placed between the two.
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
                    // Values bind in list order to placeholders 1..n, so the order in
                    // getValuesList must match the order of the "?" in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
                
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with actual set to null.
                // getMapFromRS then takes the first join's alias for this table and walks the
                // remaining joins from there.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            // A SQL failure returns null, while a query with no rows returns an empty list.
            return null;
        } catch (Exception ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabulto> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";

        Lecturabulto o = null;
        List<Lecturabulto> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // The criteria handling is the same as in the join variant, but here the base is
            // FIND_BY_BASE and each row maps through getEntityFromRS by plain column names.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabulto> findAll() {
        // A null criteria falls into the first branch of findBy, so every row in the table is
        // selected with no WHERE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in talones.lecturabulto that match cb, or every row when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM's clock. The returned object is a
     * java.sql.Timestamp, and it is null when no row comes back or the query fails. This method
     * leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o =  rs.getTimestamp(1);

            return o;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is already on, so the caller must have called rs.next(). Columns are
     * read by their plain names, which suits the unaliased SELECT * queries. A null rs gives null.
     */
    @Override
    public Lecturabulto getEntityFromRS(ResultSet rs) throws SQLException {

        Lecturabulto o = null;

        if (rs != null) {
            o = new Lecturabulto();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEtiqueta(rs.getInt("etiqueta"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setTotaletiquetas(rs.getInt("totaletiquetas"));
            o.setEscaneado(rs.getInt("escaneado"));
            o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
            o.setTieneincidencia(rs.getInt("tieneincidencia"));
            o.setTipoincidencia(rs.getInt("tipoincidencia"));

            return o;
        }

        return null;
    }

    /**
     * The alias comes from actual when a caller in the join chain passes it. Otherwise this call
     * takes the next Join from the iterator, which is how the first DAO claims the first join.
     * Columns are read as "alias.column" labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Lecturabulto o = null;

        String alias = null;

        if (rs != null && join != null) {
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Lecturabulto();

            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // i is advanced once per column, eight in all, and passed on to the next DAO. The
            // reads here use the alias-qualified labels, not i.
            i++;
            o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            i++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            i++;
            o.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
            i++;
            o.setEscaneado(rs.getInt(alias + ".escaneado"));
            i++;
            o.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
            i++;
            o.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
            i++;
            o.setTipoincidencia(rs.getInt(alias + ".tipoincidencia"));
            i++;

            // Delegate the next joined table to its own DAO
            if (join.hasNext()) {
                // The next join is consumed here and handed over as actual, so each DAO in the
                // chain uses exactly one join from the shared iterator.
                Join j = join.next();
                if (j.getDao() == null) {
                    // The exception is not caught here. In findBy it reaches the generic catch,
                    // which makes the whole query return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the joined table comes from the injector, so it receives its own
                // injected dependencies. Its getMapFromRS continues the chain on the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, i, join, j);
            } else {
                // The last DAO in the chain creates the map. On the way back out, each level adds
                // its model under its own alias. With joins [a, b], b's DAO creates the map and
                // adds b, and this level then adds a.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * using the values from after. The WHERE key is also taken from after, and the result is
     * rendered with the values inlined for logging only. Integer fields are compared with !=.
     */
    private String getShortUpdate(Lecturabulto before, Lecturabulto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lecturabulto SET ";
        
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEtiqueta()  != after.getEtiqueta() ) {
            temp = temp + "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if (before.getIdunidadbodeguero()  != after.getIdunidadbodeguero() ) {
            temp = temp + "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (before.getTotaletiquetas() != after.getTotaletiquetas()) {
            temp = temp + "totaletiquetas = ?, ";
            lista.add(after.getTotaletiquetas());
        }
        if (before.getEscaneado()  != after.getEscaneado() ) {
            temp = temp + "escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else branch catches the only case left: an old null with a new date. When
        // both dates are null, no column is added.
        if (before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) {
            temp = temp + "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else if (before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)) {
            temp = temp + "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        }
        if (before.getTieneincidencia()  != after.getTieneincidencia() ) {
            temp = temp + "tieneincidencia = ?, ";
            lista.add(after.getTieneincidencia());
        }
        if (before.getTipoincidencia()  != after.getTipoincidencia() ) {
            temp = temp + "tipoincidencia = ?, ";
            lista.add(after.getTipoincidencia());
        }
        
        // If no column differs, the template is unchanged and the method returns "".
        if (!temp.equals("UPDATE talones.lecturabulto SET ")) {
            // Removes the trailing ", " left by the last column. For example, "SET escaneado = ?,
            // " becomes "SET escaneado = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE cla_talon = ? AND etiqueta = ? AND idunidadbodeguero = ?";

            // The key values are added after the SET values so that they line up with the three
            // WHERE placeholders at the end.
            lista.add(after.getCla_talon());
            lista.add(after.getEtiqueta());
            lista.add(after.getIdunidadbodeguero());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
