/*
 * Reads and writes rows of the rutaslogisticas.adicionales_dedicados table over JDBC. Each
 * operation opens a connection from Persistencia for the injected server name, binds values
 * through PreparedParams, and closes the result set, statement and connection in a finally block.
 * Most operations reset lastQuery and then store a readable rendering of the SQL they ran; that
 * text is logged on failure and can be read through getLastQuery. Failures are logged and turned
 * into -1 or null instead of being thrown. edit loads the stored row through find before updating,
 * and the join variant of findBy chains through other DAOs to fill one ModelMap per row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Adicionales_dedicados;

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
import java.util.Objects;
import java.util.logging.Level;

public class Adicionales_dedicadosDao implements GenericDao<Adicionales_dedicados> {

    /**
     * Source of a fresh connection for every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; injected under the name
     * "Server23".
     */
    protected String server;
    /**
     * Readable SQL of the latest operation on this instance, with parameters filled in by DBUtils;
     * after edit it holds only the changed columns.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; set through setIGNORE.
     */
    protected boolean IGNORE = false;

    /**
     * Base count query; getCount(cb) appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.adicionales_dedicados";
    /**
     * Base select without a WHERE clause; findBy(cb) appends the criteria text to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.adicionales_dedicados";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.adicionales_dedicados WHERE idadicional_dedicado = ? ";
    /**
     * No column list is given, so the twelve placeholders must be bound in the table's column
     * order; the leading null lets the database assign idadicional_dedicado.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.adicionales_dedicados VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.adicionales_dedicados VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.adicionales_dedicados WHERE idadicional_dedicado = ? ";
    /**
     * Twelve SET placeholders followed by the id in the WHERE clause, so thirteen values are bound
     * in this order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.adicionales_dedicados SET tipo_unidad = ?, quimico = ?, hora_salida = ?, fecha_salida = ?, id_ruta = ?, estatus = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, hora_mod = ?, serie = ?, motivos = ? WHERE idadicional_dedicado = ?";

    /**
     * Built by Guice; IGNORE always starts false, whatever value a previous instance had.
     */
    @Inject
    public Adicionales_dedicadosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns the SQL text recorded by the most recent call that set it; empty after a failed edit
     * lookup.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated id when the driver reports one; otherwise returns
     * the executeUpdate row count, and -1 on SQLException.
     */
    @Override
    public long create(Adicionales_dedicados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The same flag is checked again below, so the recorded query matches the statement
            // that was prepared.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Binding order follows the table columns after the id; changing it without changing
            // the table's column order would shift every value.
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            // java.util.Date values are converted through their millisecond value into
            // java.sql.Time or Date; a null field is bound as null.
            pp.setTime(i++, o.getHora_salida()!=null?new Time(o.getHora_salida().getTime()):null);
            pp.setDate(i++, o.getFecha_salida()!=null?new Date(o.getFecha_salida().getTime()):null);
            pp.setInt(i++, o.getId_ruta());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getMotivos());

            // Built after binding so the recorded text includes the actual parameter values.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected row count first; for example an INSERT IGNORE that skips a
            // duplicate returns 0 and may produce no generated key, so 0 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);

            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure; callers cannot tell it apart from other causes, only from the log.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row with obj's id and returns the row count, or -1 when no such
     * row exists or the statement fails.
     */
    @Override
    public int edit(Adicionales_dedicados obj) {
        lastQuery = "";
        // Loads the stored row first; its values are needed afterwards to record only the columns
        // that changed. find also resets lastQuery.
        Adicionales_dedicados original = find(obj);
        if(original != null) {
            Adicionales_dedicados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getTipo_unidad());
                pp.setInt(i++, o.getQuimico());
                pp.setTime(i++, o.getHora_salida()!=null?new Time(o.getHora_salida().getTime()):null);
                pp.setDate(i++, o.getFecha_salida()!=null?new Date(o.getFecha_salida().getTime()):null);
                pp.setInt(i++, o.getId_ruta());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
                pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getMotivos());

                // The id is bound last because it fills the WHERE placeholder after the twelve SET
                // values.
                pp.setInt(i++, o.getIdadicional_dedicado());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // executeUpdate never returns a negative count for an UPDATE, so lastQuery is
                // always replaced by the short form on success.
                int key = ps.executeUpdate();
                // getShortUpdate returns "" when nothing differs, so an edit that changes no
                // column leaves lastQuery empty.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, i.e. no row has obj's id or the lookup failed.
        return -1;
    }

    /**
     * Deletes by id only; returns 0 when no row matches and -1 on SQLException.
     */
    @Override
    public int remove(Adicionales_dedicados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the id of the argument is read; its other fields are ignored.
            pp.setInt(i++, o.getIdadicional_dedicado());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks a row up by the argument's id and returns a new entity built from it, not the argument
     * itself; null when absent or on error.
     */
    @Override
    public Adicionales_dedicados find(Adicionales_dedicados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only getIdadicional_dedicado of the argument is used as the key.
            pp.setInt(i++, o.getIdadicional_dedicado());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be moved to the first row before getEntityFromRS can read it.
            if(!rs.next())
                return null;

            o = getEntityFromRS(rs);

            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL from jb and returns one ModelMap per row, each holding one model per
     * joined table keyed by alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left as it was.
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // WHERE is inserted only when the criteria carry values; with none, the criteria text
            // is appended directly after the join SQL.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            // Criteria values are bound in list order, starting at placeholder 1.
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();

            rs = ps.executeQuery();

            while(rs.next()) {
                // A new iterator is taken for each row so every row starts the join chain from its
                // first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including a RuntimeException from a join with no DAO class, ends in a
            // null list rather than a partial one.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but rows are read by plain column names into
     * entities.
     */
    @Override
    public List<Adicionales_dedicados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Adicionales_dedicados o = null;
        List<Adicionales_dedicados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A null criteria object selects every row; findAll relies on this.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();

            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }

            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, so all rows of the table are returned.
     */
    @Override
    public List<Adicionales_dedicados> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus the criteria and returns the first column of the first row; 0 if no row
     * comes back, -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // query must be a complete SELECT that a WHERE clause can follow, such as GET_COUNT.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;

            rs = ps.executeQuery();

            // COUNT(*) yields one row, so only the first row's first column is read.
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        } catch(SQLException ex) {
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's current timestamp; returns null when no row or on SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Kept in a local variable, so lastQuery is not changed by this method.
        String query = "SELECT CURRENT_TIMESTAMP";
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if(!rs.next())
                return null;

            o = rs.getTimestamp(1);

            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row at the cursor to an entity; the caller must already have called next on rs.
     */
    @Override
    public Adicionales_dedicados getEntityFromRS(ResultSet rs) throws SQLException {
        Adicionales_dedicados o = null;
        // A null result set gives null instead of an exception.
        if(rs != null) {
            o = new Adicionales_dedicados();
            // getInt returns 0 for SQL NULL, so null numeric columns come back as 0.
            o.setIdadicional_dedicado(rs.getInt("idadicional_dedicado"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setFecha_salida(rs.getDate("fecha_salida"));
            o.setId_ruta(rs.getInt("id_ruta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setSerie(rs.getString("serie"));
            o.setMotivos(rs.getInt("motivos"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under one alias, then asks the DAO of the next join to do the
     * same, building one ModelMap per row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Adicionales_dedicados o = null;
        // A null rs or join iterator returns null, and findBy then skips the row.
        if(rs != null && join != null) {
            String alias = null;
            // A recursive call passes its Join in actual; the first call takes the next join from
            // the iterator, so the JoinBuilder's first join must describe this table.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Adicionales_dedicados();
            // Columns are read by labels of the form alias.column, so the join SQL must expose
            // those labels.
            o.setIdadicional_dedicado(rs.getInt(alias + ".idadicional_dedicado"));
            // index counts the thirteen columns read here and is passed on to the next DAO; reads
            // in this method use labels, not the index.
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setHora_salida(rs.getTime(alias + ".hora_salida"));
            index++;
            o.setFecha_salida(rs.getDate(alias + ".fecha_salida"));
            index++;
            o.setId_ruta(rs.getInt(alias + ".id_ruta"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setMotivos(rs.getInt(alias + ".motivos"));
            index++;

            // Example with joins a then b: this DAO reads alias a, takes b, b's DAO reads alias b,
            // finds no more joins and creates the map, adds its model, and on return this level
            // adds its model under a.
            if(join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class because it is instantiated from
                // the Guice injector below.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is fetched from the shared injector and receives the same iterator, so
                // it continues the chain where this one stopped.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            // Added after the recursive call returns, so models are put into the map from the last
            // join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that sets only the columns whose values differ between before and after,
     * rendered with values through DBUtils; returns "" when nothing changed.
     */
    private String getShortUpdate(Adicionales_dedicados before, Adicionales_dedicados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps everything up to and including "SET ", i.e. the UPDATE statement head without any
        // assignments.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET ") + 4);
        // When called from edit, before was found by after's id, so this clause is never added
        // there.
        if(before.getIdadicional_dedicado() != after.getIdadicional_dedicado()) {
            temp += "idadicional_dedicado = ?, ";
            lista.add(after.getIdadicional_dedicado());
        }
        if(before.getTipo_unidad() != after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if(before.getQuimico() != after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        // Date and time fields are compared with equals when before is non-null; the else branch
        // catches the case where only before is null, and two nulls match no branch.
        if(before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if(before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        }
        if(before.getFecha_salida() != null && !before.getFecha_salida().equals(after.getFecha_salida())) {
            temp += "fecha_salida = ?, ";
            lista.add(after.getFecha_salida());
        } else if(before.getFecha_salida() != after.getFecha_salida() && (before.getFecha_salida() == null || after.getFecha_salida() == null)) {
            temp += "fecha_salida = ?, ";
            lista.add(after.getFecha_salida());
        }
        if(before.getId_ruta() != after.getId_ruta()) {
            temp += "id_ruta = ?, ";
            lista.add(after.getId_ruta());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Objects.equals treats two null strings as equal and a null against a value as a change.
        if(!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if(before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if(!Objects.equals(before.getSerie(), after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(before.getMotivos() != after.getMotivos()) {
            temp += "motivos = ?, ";
            lista.add(after.getMotivos());
        }
        // The head only changes if at least one column was appended.
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ") + 4))) {
            // Removes the trailing ", " left by the last appended assignment; for example "SET
            // serie = ?, " becomes "SET serie = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idadicional_dedicado = ?";
            // The id is appended last to fill the WHERE placeholder after the changed values, e.g.
            // ["B", 7] for a changed serie on row 7.
            lista.add(after.getIdadicional_dedicado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty text signals that before and after match in every compared column.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
