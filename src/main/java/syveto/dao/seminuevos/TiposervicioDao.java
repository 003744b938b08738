/*
 * Reads and writes rows of the seminuevos.tiposervicio table over JDBC, mapping each row to a
 * Tiposervicio with four columns: idtiposervicio, nombre, fechamod and horamod. Each method that
 * runs SQL gets a fresh connection from the injected Persistencia for the configured server and
 * closes its result set, statement and connection in a finally block. Most of these methods also
 * record the executed SQL, with values filled in, in the shared lastQuery field. SQL errors are
 * logged, not thrown: write and count methods return -1, and find and list methods return null.
 * edit calls find first and, on success, replaces lastQuery with an UPDATE naming only the changed
 * columns. The join variant of findBy chains getMapFromRS through the DAOs of each Join, so one
 * result row becomes one ModelMap holding a model per alias.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tiposervicio;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO basado en el modelo Tiposervicio
 */
public class TiposervicioDao implements GenericDao<Tiposervicio> {
    // <editor-fold desc="Variables">
    /**
     * Capa de acceso a datos
     */
    protected Persistencia persistencia;
    /**
     * Nombre del servidor de la BD
     */
    protected String server;
    /**
     * Última query ejecutada.
     * <p>
     * Este atributo cambia después de cada operación con la base de datos
     * (exceptuando getLastQuery()).
     */
    protected String lastQuery = "";
    /**
     * Query para contar registros en via Criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tiposervicio";
    /**
     * Query base para búsquedas con el método findBy.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.tiposervicio";
    /**
     * Query para operación find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.tiposervicio WHERE idtiposervicio = ? ";
    /**
     * Query para inserción.
     */
    private static final String INSERT = "INSERT INTO seminuevos.tiposervicio VALUES (null,?,?,?)";
    /**
     * Query para borrado.
     */
    private static final String DELETE = "DELETE FROM seminuevos.tiposervicio WHERE idtiposervicio = ? ";
    /**
     * Query para edición
     */
    private static final String UPDATE = "UPDATE seminuevos.tiposervicio SET "
            + "nombre = ?, " + "fechamod = ?, "
            + "horamod = ? " + "WHERE " + "idtiposervicio = ?";

    // </editor-fold>

    @Inject
    public TiposervicioDao(
            Persistencia p,
            @Named("Server13") String server) {

        // The server name injected as "Server13" is passed to every connect call, so it decides
        // which database every operation in this DAO reaches.
        this.persistencia = p;
        this.server = server;


    }

    /**
     * Reading lastQuery does not reset it, so it holds the text of the latest operation, or "" if
     * that operation failed before its SQL was built.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tiposervicio o) {
        // Cleared first so that a failure in prepareStatement logs and exposes an empty query
        // rather than the text left by the previous operation.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {
            try {
                // INSERT gives null for the first column and binds the other three positionally,
                // so it relies on the table's column order being id, nombre, fechamod, horamod;
                // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below usable.
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);



                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                // The java.util.Date value is copied to a java.sql.Date through its epoch
                // milliseconds; a null field is passed on as null instead of being converted.
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // key first holds the affected-row count; it is replaced by the generated key when
                // the driver returns one, e.g. a new row with id 42 returns 42, and with no key
                // row the count 1 is returned.
                long key = ps.executeUpdate();

                rs = ps.getGeneratedKeys();
                if (rs.next()) {
                    key = rs.getLong(1);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // -1 signals failure, which callers cannot confuse with a generated key or a row
                // count.
                return -1;
            }
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Tiposervicio obj) {
        lastQuery = "";
        // The current row is looked up by id before updating; if it is missing or the lookup
        // fails, find returns null and edit returns -1 without running the UPDATE.
        Tiposervicio original = find(obj);
        if (original != null) {
            Tiposervicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            java.sql.Connection conn = persistencia.connect(server);

            try {
                try {
                    ps = conn.prepareStatement(UPDATE);



                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    // The id is bound last because it fills the placeholder in the WHERE clause
                    // after the three SET columns.
                    pp.setInt(i++, o.getIdtiposervicio());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                    int key = ps.executeUpdate();
                    // executeUpdate reports a row count of zero or more on success, so this branch
                    // runs on every non-failing update. lastQuery is then rebuilt from the row
                    // read before the update and the new values, and becomes "" if nothing
                    // differed.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }

                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Tiposervicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {
            // Returns the number of deleted rows, so a missing id gives 0 rather than -1, which is
            // kept for SQL errors.
            ps = conn.prepareStatement(DELETE);



            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtiposervicio());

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
    public Tiposervicio find(Tiposervicio o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);


            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; its other fields play no part in the lookup.
            pp.setInt(i++, o.getIdtiposervicio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Null here means no row has that id, but null is also returned on SQLException, so
            // callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            // A new instance is built from the row; the caller's object is not filled in, only the
            // local reference is reassigned.
            o = getEntityFromRS(rs);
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
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // opening a connection or touching lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {
            //Preparar Query
            try {
                // Three query shapes: no criteria uses the join SQL as is; criteria with bound
                // values get " WHERE " before the prepared criteria; criteria without values are
                // appended directly, so their text must carry its own leading separator.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                //llenar valores de query
                int i = 1;
                if (cb != null) {

                    if (cb.getValuesList() != null) {
                        // Values are bound in list order starting at index 1, matching the
                        // left-to-right placeholders in the prepared criteria.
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
                    // Each row starts at column index 1 with a fresh iterator over the join list,
                    // so every row walks the join chain from its first Join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tiposervicio> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Tiposervicio o = null;
        List<Tiposervicio> list = new ArrayList<Tiposervicio>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try {

            //Preparar Query
            try {
                // Same criteria handling as the join variant, but over the plain SELECT * base,
                // with rows mapped by getEntityFromRS.
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                //llenar valores de query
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
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tiposervicio> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no WHERE clause, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            //Preparar Query
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                //llenar valores de query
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
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this DAO's own table using GET_COUNT as the base query.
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
        java.sql.Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server, not the JVM clock; this method neither sets
            // nor clears lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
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
    public Tiposervicio getEntityFromRS(ResultSet rs) throws SQLException {
        Tiposervicio o = null;
        if (rs != null) {

            o = new Tiposervicio();
            o.setIdtiposervicio(rs.getInt("idtiposervicio"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tiposervicio o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }


            o = new Tiposervicio();
            // Columns are read by the label alias plus column name; index is only advanced by four
            // and handed to the next DAO, not used for reading here.
            o.setIdtiposervicio(rs.getInt(alias + ".idtiposervicio"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;



            // Any remaining Join is handled by its own DAO, resolved through the injector, which
            // fills the rest of the map. The last DAO in the chain creates the empty ModelMap, so
            // for joins [a, b] the b DAO creates it, then this DAO adds its model under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops the whole findBy call; the caller catches
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds an UPDATE, with values filled in, listing only the columns whose value in after
     * differs from before, for logging through lastQuery; e.g. a change of nombre alone gives SET
     * nombre = ? WHERE idtiposervicio = ? with the new name and the id.
     */
    private String getShortUpdate(Tiposervicio before, Tiposervicio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seminuevos.tiposervicio SET ";
        if (before.getIdtiposervicio() != after.getIdtiposervicio()) {
            temp += "idtiposervicio = ?, ";
            lista.add(after.getIdtiposervicio());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // The first branch catches a non-null old date that differs; the second catches a change
        // between null and non-null. Two nulls are treated as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE seminuevos.tiposervicio SET ")) {
            // Strips the trailing ", " left by the last SET entry before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
        } else {
            // An unchanged prefix means no column differed, so an empty string is returned instead
            // of an UPDATE without SET entries.
            return "";
        }
        temp += " WHERE idtiposervicio = ?";
        // The WHERE value is taken from after, matching the id that edit bound for the real
        // UPDATE.
        lista.add(after.getIdtiposervicio());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
