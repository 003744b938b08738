/*
 * Data access for the personal.alta_ejecutivo table over plain JDBC. Each public method opens its
 * own connection from the injected Persistencia for the named server, runs one prepared statement,
 * and closes result set, statement and connection in a finally block. On SQLException the methods
 * log the error with the last query text and return a sentinel (-1 or null) instead of throwing.
 * Every method except getCurrentDate overwrites the shared lastQuery field, so getLastQuery
 * reflects only the most recent call on this instance. getMapFromRS chains with other DAOs through
 * a Join iterator to build one ModelMap per joined row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Alta_ejecutivo;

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
import java.util.Objects;
import java.util.logging.Level;

public class Alta_ejecutivoDao implements GenericDao<Alta_ejecutivo>{

    /**
     * Supplies connections by server name; each method asks for a fresh one and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent operation as built by DBUtils from the statement and its
     * parameters; it is reset to an empty string at the start of each data method.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; it stays set for all later inserts
     * on this instance until changed through setIGNORE.
     */
    protected boolean IGNORE = false;


    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.alta_ejecutivo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.alta_ejecutivo";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_ejecutivo = ? ";
    /**
     * The VALUES list has no column names, so the nine positions must follow the table's column
     * order: null for id_ejecutivo first, then the eight fields in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO personal.alta_ejecutivo VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.alta_ejecutivo VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.alta_ejecutivo WHERE id_ejecutivo = ? ";
    /**
     * Eight SET parameters followed by the key in the WHERE clause, so nine parameters in all;
     * edit binds them in this exact order.
     */
    private static final String UPDATE = "UPDATE personal.alta_ejecutivo SET id_nombre_ejecutivo = ?, email = ?, marca_corta = ?, marca_larga = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, estatus = ? WHERE id_ejecutivo = ?";
    
    /**
     * Constructor para setear la clase de persistencia y el nombre del servidor.
     * @param persistencia objeto de persistencia
     * @param server nombre del servidor de persistencia
     */
    @Inject
    public Alta_ejecutivoDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    /**
     * Obtiene la query de los ultimos datos insertados o actualizados
     * @return String con la query de los ultimos datos insertados o actualizados
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Alta_ejecutivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            // The same flag is checked again below, so the logged query text matches the statement
            // actually prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and advance once per bound value, so reordering these
            // lines changes which column receives each value.
            int i = 1;
            pp.setInt(i++, o.getId_nombre_ejecutivo());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getMarca_corta());
            pp.setLong(i++, o.getMarca_larga());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            // A null modification date is bound as SQL NULL; otherwise the Date is converted to a
            // Timestamp to keep its time of day.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // The row count is held first as a fallback, and replaced by the generated key if the
            // driver returns one.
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

    @Override
    public int edit(Alta_ejecutivo obj) {
        lastQuery = "";
        // The stored row is kept so that getShortUpdate can compare it with the new values once
        // the update has run.
        Alta_ejecutivo original = find(obj);
        if (original != null) {
            Alta_ejecutivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_nombre_ejecutivo());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getMarca_corta());
                pp.setLong(i++, o.getMarca_larga());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());

                // The ninth parameter is the WHERE key; the row is matched on obj's id_ejecutivo,
                // not changed.
                pp.setInt(i++, o.getId_ejecutivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by a statement listing only
                    // the columns that differ; if no field changed it becomes an empty string.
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

    @Override
    public int remove(Alta_ejecutivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_ejecutivo());
            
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

    @Override
    public Alta_ejecutivo find(Alta_ejecutivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_ejecutivo());
            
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria text is appended as it is, with no WHERE
                // keyword; otherwise " WHERE " is inserted before the prepared criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound positionally in list order, so the list must line up with
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row walks the whole join chain
                // from its first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Alta_ejecutivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Alta_ejecutivo o = null;
        List<Alta_ejecutivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public List<Alta_ejecutivo> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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

    @Override
    public Alta_ejecutivo getEntityFromRS(ResultSet rs) throws SQLException {
        Alta_ejecutivo o = null;
        if (rs != null) {
            o = new Alta_ejecutivo();
            o.setId_ejecutivo(rs.getInt("id_ejecutivo"));
            o.setId_nombre_ejecutivo(rs.getInt("id_nombre_ejecutivo"));
            o.setEmail(rs.getString("email"));
            o.setMarca_corta(rs.getInt("marca_corta"));
            o.setMarca_larga(rs.getLong("marca_larga"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Alta_ejecutivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes actual as null and takes the first join from the iterator for
            // its alias; later calls in the chain receive the join already taken.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Alta_ejecutivo();
            // Columns are read by alias-qualified label, e.g. alias "ae" reads "ae.id_ejecutivo";
            // the index counter is only passed on and is not used for reading here.
            o.setId_ejecutivo(rs.getInt(alias + ".id_ejecutivo"));
            index++;
            o.setId_nombre_ejecutivo(rs.getInt(alias + ".id_nombre_ejecutivo"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setMarca_corta(rs.getInt(alias + ".marca_corta"));
            index++;
            o.setMarca_larga(rs.getLong(alias + ".marca_larga"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            // After the nine columns index has grown by nine, e.g. from 1 to 10, which is the
            // value handed to the next DAO in the chain.
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by its class and continues with the
                // same iterator, so it consumes the remaining joins in order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // At the end of the chain an empty map is created; each earlier level then adds
                // its own model to this same map.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its alias, so two joins with the same alias would write to
            // the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new one, for logging into lastQuery. For example, if only email and estatus changed, it
     * yields "UPDATE ... SET email = ?, estatus = ? WHERE id_ejecutivo = ?" with those values and
     * the id filled in.
     */
    private String getShortUpdate(Alta_ejecutivo before, Alta_ejecutivo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.alta_ejecutivo SET ";
        // Primitive fields are compared with != while the String fields use Objects.equals, so two
        // nulls count as equal.
        if (before.getId_ejecutivo() != after.getId_ejecutivo()) {
            temp += "id_ejecutivo = ?, ";
            lista.add(after.getId_ejecutivo());
        }
        if (before.getId_nombre_ejecutivo() != after.getId_nombre_ejecutivo()) {
            temp += "id_nombre_ejecutivo = ?, ";
            lista.add(after.getId_nombre_ejecutivo());
        }
        if (!Objects.equals(before.getEmail(), after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if (before.getMarca_corta() != after.getMarca_corta()) {
            temp += "marca_corta = ?, ";
            lista.add(after.getMarca_corta());
        }
        if (before.getMarca_larga() != after.getMarca_larga()) {
            temp += "marca_larga = ?, ";
            lista.add(after.getMarca_larga());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // When the stored date is set, any value that is not equal counts as a change, including a
        // null new date. When the stored date is null, the outer check adds the column only when
        // the new date is set.
        if (before.getFecha_mod() != null) {
            if (!before.getFecha_mod().equals(after.getFecha_mod())) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        } else if (before.getFecha_mod() != after.getFecha_mod()) {
            if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If no column was added, the text is still the bare prefix and an empty string is
        // returned; otherwise the trailing ", " is cut off before the WHERE clause is added.
        if (!temp.equals("UPDATE personal.alta_ejecutivo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_ejecutivo = ?";
            // The WHERE value comes from the new object, the same id that edit used to match the
            // row.
            lista.add(after.getId_ejecutivo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
