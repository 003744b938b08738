/*
 * Reads and writes rows of talones.notacargo_talones keyed by no_nota, as the GenericDao
 * implementation for Notacargo_talones. Each public method takes its own connection from
 * Persistencia for the injected server name, binds values through PreparedParams in placeholder
 * order, runs one statement and closes the result set, statement and connection in finally. An
 * SQLException is logged together with the rendered SQL kept in lastQuery, and the method then
 * returns -1 or null instead of throwing. Each call overwrites lastQuery, and edit depends on
 * that: it calls find first, runs the full UPDATE, and then replaces lastQuery with a text that
 * lists only the changed columns. The join variant of findBy builds one ModelMap per row by
 * chaining getMapFromRS calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Notacargo_talones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Notacargo_talonesDao implements GenericDao<Notacargo_talones> {

    /**
     * Supplies connections; every method calls connect(server) once and closes that connection
     * before it returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound by Guice under the name "Server23"; every connect call passes it.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, with its parameter values filled in. Most
     * methods reset it to "" first, and it is passed to the logger as context when a call fails.
     */
    protected String lastQuery = "";
    
    //QUERYS Define como constantes las querys para todos los metodos de la interfaz en este DAO
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.notacargo_talones";
    /**
     * Has no WHERE clause, so criteria from a CriteriaBuilder can be appended directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.notacargo_talones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.notacargo_talones WHERE no_nota = ? ";
    /**
     * Positional insert with eleven placeholders and no column list, so the table's column order
     * must match create's binding order: no_nota first, then cla_talonenvio through horadocu.
     */
    private static final String INSERT = "INSERT INTO talones.notacargo_talones VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.notacargo_talones WHERE no_nota = ? ";
    /**
     * Sets ten columns and puts no_nota last as the key; edit binds its values in this same order.
     */
    private static final String UPDATE = "UPDATE talones.notacargo_talones SET cla_talonenvio = ?, metodoenvio = ?, no_guiaenvio = ?, fecharelacion = ?, horarelacion = ?, fechaenvio = ?, horaenvio = ?, idpersonal = ?, fechadocu = ?, horadocu = ? WHERE no_nota = ?";

    
    @Inject
    public Notacargo_talonesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;   
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Notacargo_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The connection is obtained before the try, so the finally block can close it on both the
        // success path and the error path.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i starts at 1 and goes up after each bind, so the order of the calls must follow the
            // column order of INSERT.
            int i = 1;

            pp.setLong(i++, o.getNo_nota());
            pp.setString(i++, o.getCla_talonenvio());
            pp.setInt(i++, o.getMetodoenvio());
            pp.setString(i++, o.getNo_guiaenvio());
            // Converts java.util.Date to java.sql.Date through its epoch millis; a null date is
            // passed on as null rather than converted. The Time conversions that follow work the
            // same way.
            pp.setDate(i++, o.getFecharelacion() != null ? new java.sql.Date(o.getFecharelacion().getTime()) : null);
            pp.setTime(i++, o.getHorarelacion() != null ? new java.sql.Time(o.getHorarelacion().getTime()) : null);
            pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
            pp.setTime(i++, o.getHoraenvio() != null ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechadocu() != null ? new java.sql.Date(o.getFechadocu().getTime()) : null);
            pp.setTime(i++, o.getHoradocu() != null ? new java.sql.Time(o.getHoradocu().getTime()) : null);
            // Set before the statement executes, so a failing insert is logged together with its
            // full parameter values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single insert returns that count.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
        // Reached only after an SQLException has been caught and logged.
        return -1;
    }

    @Override
    public int edit(Notacargo_talones obj) {
        lastQuery = "";
                        //Se comprueba que exista en la base de datos antes de actualizar; se carga el registro completo
                        //para poder armar despues la actualizacion corta.
        Notacargo_talones original = find(obj);
        if ( original != null ) {
            // o is only another name for obj; the values written come from the caller's object,
            // not from the loaded row.
            Notacargo_talones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getCla_talonenvio());
                pp.setInt(i++, o.getMetodoenvio());
                pp.setString(i++, o.getNo_guiaenvio());
                pp.setDate(i++, o.getFecharelacion() != null ? new java.sql.Date(o.getFecharelacion().getTime()) : null);
                pp.setTime(i++, o.getHorarelacion() != null ? new java.sql.Time(o.getHorarelacion().getTime()) : null);
                pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
                pp.setTime(i++, o.getHoraenvio() != null ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechadocu() != null ? new java.sql.Date(o.getFechadocu().getTime()) : null);
                pp.setTime(i++, o.getHoradocu() != null ? new java.sql.Time(o.getHoradocu().getTime()) : null);
                // no_nota is bound last because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setLong(i++, o.getNo_nota());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // A count of 0, meaning the row disappeared after find ran, still passes this
                // check, so lastQuery is replaced even then.
                if (key >= 0) {
                    // Replaces the full UPDATE text with one that lists only the columns that
                    // differ between the loaded row and obj. If nothing differs, lastQuery becomes
                    // "".
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Notacargo_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only no_nota from the argument is used; all other fields are ignored.
            pp.setLong(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // The delete count is 0 when no row has that no_nota.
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
    public Notacargo_talones find(Notacargo_talones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup uses only o's no_nota. The object returned is a new instance built from
            // the row, so the argument is not filled in.
            pp.setLong(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is mapped into the result.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // A failed query also returns null, just as a missing row does; only the log and lastQuery
        // tell the two cases apart.
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list right away; no connection is opened and
        // lastQuery is not reset.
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
                // With no bind values, the criteria text is appended with no WHERE keyword, so it
                // must bring its own leading SQL. With values present, " WHERE " is inserted
                // between the join SQL and the criteria.
                if (null == cb.getValuesList() || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from 1 in list order, so they must match the order of the ?
                    // marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator from the join list, so the first join's alias
                // again names this table's columns, and the column index starts at 1.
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
        // null means failure, while a query that matches nothing returns an empty list.
        return null;
    }

    @Override
    public List<Notacargo_talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Notacargo_talones o = null;
        List<Notacargo_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder selects the whole table. Otherwise the criteria are appended
            // with the same WHERE rule as the join variant.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (null == cb.getValuesList() || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // getEntityFromRS maps the current row by column name; a null result is skipped
                // instead of being added.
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
    public List<Notacargo_talones> findAll() {
        // Passes a null CriteriaBuilder, so the plain FIND_BY_BASE query runs with no filter.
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
                    if (null == cb.getValuesList() || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts only this table, with the criteria appended to GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null CriteriaBuilder counts every row in the table.
        return getCount(null);
    }
    
        @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            java.util.Date o = null;

            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned as it is,
                // without conversion.
                o = rs.getTimestamp(1);

            } else {

                return null;
            }

            return o;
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
    public Notacargo_talones getEntityFromRS(ResultSet rs) throws SQLException {
        Notacargo_talones o = null;
        if (rs != null) {
            o = new Notacargo_talones();

            o.setNo_nota(rs.getLong("no_nota"));
            o.setCla_talonenvio(rs.getString("cla_talonenvio"));
            o.setMetodoenvio(rs.getInt("metodoenvio"));
            o.setNo_guiaenvio(rs.getString("no_guiaenvio"));
            o.setFecharelacion(rs.getDate("fecharelacion"));
            o.setHorarelacion(rs.getTime("horarelacion"));
            o.setFechaenvio(rs.getDate("fechaenvio"));
            o.setHoraenvio(rs.getTime("horaenvio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechadocu(rs.getDate("fechadocu"));
            o.setHoradocu(rs.getTime("horadocu"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Notacargo_talones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this method, actual carries the alias. When this table is
            // first in the chain, the alias is taken from the next join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Notacargo_talones();
            // Columns are read by the label alias.column, so the SQL from the JoinBuilder must
            // expose them under those qualified labels.
            o.setNo_nota(rs.getLong(alias + ".no_nota"));
            // index is not used to read any column here. It goes up once for each of the eleven
            // columns, so a chain that starts at 1 passes 12 to the next DAO.
            index += 1;
            o.setCla_talonenvio(rs.getString(alias + ".cla_talonenvio"));
            index += 1;
            o.setMetodoenvio(rs.getInt(alias + ".metodoenvio"));
            index += 1;
            o.setNo_guiaenvio(rs.getString(alias + ".no_guiaenvio"));
            index += 1;
            o.setFecharelacion(rs.getDate(alias + ".fecharelacion"));
            index += 1;
            o.setHorarelacion(rs.getTime(alias + ".horarelacion"));
            index += 1;
            o.setFechaenvio(rs.getDate(alias + ".fechaenvio"));
            index += 1;
            o.setHoraenvio(rs.getTime(alias + ".horaenvio"));
            index += 1;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index += 1;
            o.setFechadocu(rs.getDate(alias + ".fechadocu"));
            index += 1;
            o.setHoradocu(rs.getTime(alias + ".horadocu"));
            index += 1;

            if (join.hasNext()) {

                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO instance is fetched from the Guice injector by the class stored
                    // in the Join. It then reads its own columns from the same row and keeps
                    // advancing the same iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class, or mapping the row fails
                    // here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map. Each level then adds its own
                // model as the recursion unwinds, so the finished map holds one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE text that contains only the columns where after differs from
     * before, for use in lastQuery. It is rendered by DBUtils and never executed.
     */
    private String getShortUpdate(Notacargo_talones before, Notacargo_talones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.notacargo_talones SET ";

        // Primitive fields are compared with !=, and each changed column adds a "col = ?, "
        // fragment plus its new value in the same order.
        if ( before.getNo_nota() != after.getNo_nota() ) {
            temp = temp + "no_nota = ?, ";
            lista.add(after.getNo_nota());
        }
        // Strings are compared by content, through equals called on the value from before.
        if (!before.getCla_talonenvio().equals(after.getCla_talonenvio())) {
            temp = temp + "cla_talonenvio = ?, ";
            lista.add(after.getCla_talonenvio());
        }
        if ( before.getMetodoenvio() != after.getMetodoenvio() ) {
            temp = temp + "metodoenvio = ?, ";
            lista.add(after.getMetodoenvio());
        }
        if (!before.getNo_guiaenvio().equals(after.getNo_guiaenvio())) {
            temp = temp + "no_guiaenvio = ?, ";
            lista.add(after.getNo_guiaenvio());
        }
        // The first branch handles a non-null old value that differs from the new one, including a
        // new null. The else branch catches null turning into a value. When both are null, no
        // column is added.
        if ( before.getFecharelacion() != null && !before.getFecharelacion().equals(after.getFecharelacion())   ) {
            temp = temp + "fecharelacion = ?, ";
            lista.add(after.getFecharelacion());
        }else if( before.getFecharelacion() != after.getFecharelacion() && (before.getFecharelacion() == null || after.getFecharelacion() == null) ){
                temp = temp + "fecharelacion = ?, ";
                lista.add(after.getFecharelacion());
        }
        if ( before.getHorarelacion() != null && !before.getHorarelacion().equals(after.getHorarelacion())   ) {
            temp = temp + "horarelacion = ?, ";
            lista.add(after.getHorarelacion());
        }else if( before.getHorarelacion() != after.getHorarelacion() && (before.getHorarelacion() == null || after.getHorarelacion() == null) ){
                temp = temp + "horarelacion = ?, ";
                lista.add(after.getHorarelacion());
        }
        if ( before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())   ) {
            temp = temp + "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }else if( before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null) ){
                temp = temp + "fechaenvio = ?, ";
                lista.add(after.getFechaenvio());
        }
        if ( before.getHoraenvio() != null && !before.getHoraenvio().equals(after.getHoraenvio())   ) {
            temp = temp + "horaenvio = ?, ";
            lista.add(after.getHoraenvio());
        }else if( before.getHoraenvio() != after.getHoraenvio() && (before.getHoraenvio() == null || after.getHoraenvio() == null) ){
                temp = temp + "horaenvio = ?, ";
                lista.add(after.getHoraenvio());
        }
        // idpersonal is a primitive int, so a plain inequality is enough to detect a change.
        if ( before.getIdpersonal() != after.getIdpersonal() ) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if ( before.getFechadocu() != null && !before.getFechadocu().equals(after.getFechadocu())   ) {
            temp = temp + "fechadocu = ?, ";
            lista.add(after.getFechadocu());
        }else if( before.getFechadocu() != after.getFechadocu() && (before.getFechadocu() == null || after.getFechadocu() == null) ){
                temp = temp + "fechadocu = ?, ";
                lista.add(after.getFechadocu());
        }
        if ( before.getHoradocu() != null && !before.getHoradocu().equals(after.getHoradocu())   ) {
            temp = temp + "horadocu = ?, ";
            lista.add(after.getHoradocu());
        }else if( before.getHoradocu() != after.getHoradocu() && (before.getHoradocu() == null || after.getHoradocu() == null) ){
                temp = temp + "horadocu = ?, ";
                lista.add(after.getHoradocu());
        }

        // Runs only if at least one column was added. Example: if only metodoenvio changed, the
        // trailing ", " is cut and the text becomes "UPDATE talones.notacargo_talones SET
        // metodoenvio = ? WHERE no_nota = ?" with values [metodoenvio, no_nota].
        if (!temp.equals("UPDATE talones.notacargo_talones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE no_nota = ?";
            // no_nota is appended last so that it fills the WHERE placeholder after all the
            // changed-column values.
            lista.add(after.getNo_nota());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differs, and edit then stores "" as lastQuery.
        return "";
    }
}
