/*
 * JDBC data access for rows of clientes.opcionescartains: insert, update, delete, lookup by
 * idopcion, filtered lists, counts, and mapping of joined result rows. Each public method opens
 * its own connection through persistencia for the injected server name and closes the result set,
 * statement and connection in a finally block. Most of them also store the rendered SQL in
 * lastQuery before executing it, so the caller can read it through getLastQuery and the logger can
 * report it on failure. A failure is logged and returned as -1 or null rather than thrown.
 * lastQuery is instance state overwritten on every call, and edit runs find before its own update.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Opcionescartains;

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
 * Values are bound by position, so the order of the setter calls in create and edit must match the
 * placeholders in the SQL constants below.
 */
public class OpcionescartainsDao implements GenericDao<Opcionescartains> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameters filled in; most methods reset it to empty
     * first, so after a failure it may hold a partial or empty value.
     */
    protected String lastQuery = "";
    /**
     * Base text for the counting overloads; getCount appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.opcionescartains";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.opcionescartains";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idopcion = ? ";
    /**
     * No column list is given, so the values follow the table's column order: idopcion first,
     * passed as null so the database assigns it, then the six columns bound in create.
     */
    private static final String INSERT = "INSERT INTO clientes.opcionescartains VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.opcionescartains WHERE idopcion = ? ";
    /**
     * The six data columns come first and idopcion is bound last, for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.opcionescartains SET tipoficha = ?, nombre = ?, descripcion = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idopcion = ?";

    /**
     * Guice supplies both arguments; server is the name passed to persistencia.connect by every
     * query method.
     */
    @Inject
    public OpcionescartainsDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated idopcion, or -1 if a SQLException occurs.
     */
    @Override
    public long create(Opcionescartains o) {
             lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT,
                        Statement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipoficha());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                // Converts the entity's java.util.Date values to JDBC types through their
                // millisecond value; a null field stays null.
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // key first holds the affected-row count and is replaced by the generated key when
                // the driver returns one, so with no key row the count (normally 1) is returned.
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if (rs.next()) {
                    key = rs.getLong(1);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1L;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }

    /**
     * Updates all six data columns of the row matching obj's idopcion; returns the row count, or
     * -1 when the row is not found or the update fails.
     */
    @Override
    public int edit(Opcionescartains obj) {
             lastQuery = "";
             // The current row is loaded first so that the columns that changed can be listed
             // afterwards; find also overwrites lastQuery.
             Opcionescartains original = this.find(obj);
             if(original == null){return -1;}
            Opcionescartains o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipoficha());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdopcion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count, so on success lastQuery is replaced by the
                // shorter statement that names only the changed columns, or by an empty string
                // when nothing differs.
                if (key >= 0) {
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

    /**
     * Only idopcion is read from the argument; returns the number of deleted rows, 0 when no row
     * matched, -1 on error.
     */
    @Override
    public int remove(Opcionescartains o) {
             lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdopcion());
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

    /**
     * Reads only o's idopcion and returns a new entity built from the row, null when no row
     * matches or when the query fails.
     */
    @Override
    public Opcionescartains find(Opcionescartains o) {
             lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdopcion());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }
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

    /**
     * Runs the SQL produced by jb, plus optional criteria, and turns each row into a ModelMap
     * holding one model per join alias; a null jb gives an empty list, any exception gives null.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // With bound values the criteria is joined with " WHERE "; without them it is
                // appended directly, so it must carry its own leading text.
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Every row starts again at column index 1 with a fresh iterator over the
                    // joins, so the first join describes this table.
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

    /**
     * Same criteria handling as the join overload, but over FIND_BY_BASE, each row mapped by
     * getEntityFromRS.
     */
    @Override
    public java.util.List<Opcionescartains> findBy(CriteriaBuilder cb) {
             lastQuery = "";
            Opcionescartains o = null;
            List<Opcionescartains> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    // A null builder selects every row without a WHERE clause; findAll depends on
                    // this.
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
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    @Override
    public List<Opcionescartains> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in the first column; the criteria is added as in findBy. Returns
     * 0 when no row comes back and -1 on error.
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
                // For example, with a criteria of one bound value the statement becomes GET_COUNT
                // plus " WHERE " and the prepared criteria, and the single row's first column is
                // returned.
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

   /**
    * Reads the timestamp from the database server's clock, so the result does not depend on the
    * local clock; lastQuery is left unchanged.
    */
   @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so it is returned directly.
            java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Maps the row the cursor is on by plain column names; the caller must already have called
     * rs.next(). SQL NULL in an int column reads as 0 under JDBC.
     */
    @Override
    public Opcionescartains getEntityFromRS(ResultSet rs) throws SQLException {
        Opcionescartains o = null;
        if (rs != null) {
            o = new Opcionescartains();
            o.setIdopcion(rs.getInt("idopcion"));
            o.setTipoficha(rs.getInt("tipoficha"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;

    }

    
    /**
     * Builds one link of a chain: this entity is read under its alias, and the remaining joins are
     * delegated to their own DAOs, which create the ModelMap this method then adds to.
     */
    @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
            ModelMap mc = null;
            Opcionescartains o = null;
            if (rs != null && join != null) {
                String alias = null;
                // actual is set when a previous DAO in the chain passed this join on; at the head
                // of the chain the alias comes from the first join in the iterator.
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Opcionescartains();
                // Columns are read by labels such as "a.idopcion" for alias "a", so the join SQL
                // must expose them under those labels.
                o.setIdopcion(rs.getInt(alias + ".idopcion"));
                // index advances once for each of the seven columns; for example it enters as 1
                // and leaves as 8 when it is passed to the next DAO.
                index++;
                o.setTipoficha(rs.getInt(alias + ".tipoficha"));
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setDescripcion(rs.getString(alias + ".descripcion"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    // A join without a DAO class cannot be mapped, so the chain stops here with an
                    // exception instead of returning a partial map.
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The next DAO is resolved from the Guice injector by class and receives the
                    // same iterator, so each join is consumed only once across the chain.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);

                } else {
                    // The last DAO in the chain creates the empty map, and each caller adds its
                    // model to it while the calls return.
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
            }
            return mc;
        }
        

    /**
     * Builds an UPDATE naming only the fields that differ between before and after, with the
     * values taken from after; for example, when only nombre changes the result is "UPDATE
     * clientes.opcionescartains SET nombre = ? WHERE idopcion = ?" rendered with the new name and
     * the id.
     */
    private String getShortUpdate(Opcionescartains before, Opcionescartains after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.opcionescartains SET ";
        // In edit, before comes from find using after's idopcion, so the ids match and this clause
        // is normally skipped.
        if (before.getIdopcion() != after.getIdopcion()) {
            temp += "idopcion = ?, ";
            lista.add(after.getIdopcion());
        }
        if (before.getTipoficha() != after.getTipoficha()) {
            temp += "tipoficha = ?, ";
            lista.add(after.getTipoficha());
        }
        // Strings are compared with equals on the value from before.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // The first test covers a non-null old date that differs, including a new null; the second
        // covers an old null with a new value, where the references differ and one of them is
        // null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch comparison as fechamod, applied to the time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Some column was added, so the trailing ", " is cut by removing two characters before the
        // WHERE clause is added.
        if (!temp.equals("UPDATE clientes.opcionescartains SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idopcion = ?";
            lista.add(after.getIdopcion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column changed, and edit stores it as lastQuery.
            return "";
        }

    }
    
}
