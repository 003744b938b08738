package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Requisitos_uo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase para clientes.requisitos_uo.
 */
public class Requisitos_uoDao implements GenericDao<Requisitos_uo> {

    protected Persistencia persistencia;

    protected String server;

    protected String lastQuery = "";

    /**
     * Constructor con inyección de dependencias.
     *
     * @param persistencia - acceso a las conexiones.
     * @param server - clave de conexión.
     */
    @Inject
    public Requisitos_uoDao(Persistencia persistencia,
            @Named("Server23") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    // *****************************************************************************************************************
    /**
     * Constante para realizar un SELECT.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM clientes.requisitos_uo";

    /**
     * Constante para realizar un SELECT.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM clientes.requisitos_uo";

    /**
     * Constante para realizar un SELECT.
     */
    private static final String FIND_BY_ID
            = "SELECT * FROM clientes.requisitos_uo WHERE id = ? ";

    /**
     * Constante para realizar un INSERT.
     */
    private static final String INSERT
            = "INSERT INTO clientes.requisitos_uo VALUES (null,?,?)";

    /**
     * Constante para realizar un DELETE.
     */
    private static final String DELETE
            = "DELETE FROM clientes.requisitos_uo WHERE id = ? ";

    /**
     * Constante para realizar un UPDATE.
     */
    private static final String UPDATE
            = "UPDATE clientes.requisitos_uo SET id_cliente = ?, nombre_requisito = ? WHERE id = ?";

    /**
     * Método que guarda un nuevo requisitos_uo.
     *
     * @param o - requisitos_uo
     * @return long - id generado por el insert.
     */
    @Override
    public long create(Requisitos_uo o) {

        // Every method opens its own connection with the server key and closes it in finally.
        // lastQuery is shared by all calls on this instance, so it holds the text of whichever
        // call ran last.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;

        try {
            // The INSERT relies on the table's column order. The first column gets null so the
            // database assigns the id, and the two placeholders fill id_cliente and
            // nombre_requisito in that order.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            pp.setString(i++, o.getNombre_requisito());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // If the driver returns no generated-key row, key keeps the affected-row count from
            // executeUpdate, so the caller gets 1 rather than an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Método que actualiza un requisitos_uo existente.
     *
     * @param obj - requisitos_uo
     * @return int - número de registros actualizados, -1 si no existe o hubo un error.
     */
    @Override
    public int edit(Requisitos_uo obj) {

        lastQuery = "";
        // The row is read first so getShortUpdate can compare against it. A missing id returns -1
        // without running the UPDATE. find also overwrites lastQuery.
        Requisitos_uo original = find(obj);
        if (original != null) {
            final Requisitos_uo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getId_cliente());
                pp.setString(i++, o.getNombre_requisito());
                // The id binds the WHERE placeholder, so it must be the last of the three
                // parameters.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();

                if (key >= 0) {
                    // On success, lastQuery is replaced by an UPDATE listing only the changed
                    // columns, or by "" when nothing differed.
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Método para eliminar un requisitos_uo.
     *
     * @param o - requisitos_uo
     * @return int - número de registros eliminados, -1 si hubo un error.
     */
    @Override
    public int remove(Requisitos_uo o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used. A nonexistent id gives 0, not -1.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Método para obtener un modelo requisitos_uo.
     *
     * @param o - requisitos_uo con primary key
     * @return requisitos_uo - Modelo de la tabla.
     */
    @Override
    public Requisitos_uo find(Requisitos_uo o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                // The argument is only used for its id. The result is a new object, and null means
                // either that no row exists or that an error occurred.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Método para obtener una lista de requisitos_uo.
     *
     * @param cb - criteriaBuilder
     * @param jb - JoinBuilder
     * @return List - lista de requisitos_uo.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // A null JoinBuilder yields an empty list, while a failure further down yields null.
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
            // When the criteria bind no values, they are appended as given, so they must carry
            // their own leading keyword or clause. Only criteria with values get " WHERE "
            // inserted.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if(cb != null ){
                if(cb.getValuesList() != null){
                    // Values bind in list order to the placeholders of getPreparedCriteria,
                    // starting at 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so every row is read from
                // the first join onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Método para obtener una lista de requisitos_uo.
     *
     * @param cb - criteriaBuilder
     * @return List - lista de requisitos_uo.
     */
    @Override
    public List<Requisitos_uo> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Requisitos_uo o = null;
        List<Requisitos_uo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            else {
                // The same rule as in the join variant applies: " WHERE " is added only when the
                // criteria bind values.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if(cb != null ){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Método para obtener una lista de todos los requisitos_uo.
     *
     * @return List - lista de requisitos_uo
     */
    @Override
    public List<Requisitos_uo> findAll() {
        // A null CriteriaBuilder selects every row with no condition.
        return findBy(null);
    }

    /**
     * Método para obtener el número de requisitos_uo a partir de un query base proporcionado.
     *
     * @param cb - criteriaBuilder
     * @param query - sentencia base de conteo
     * @return int - número total de resultados encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, final String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // query must be a statement whose first column is the count. The method returns 0 when
            // no row comes back and -1 on error.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if(cb != null ){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Metodo para obtener el número de requisitos_uo encontrados en la base de datos.
     *
     * @param cb - criteriaBuilder
     * @return int - número total de resultados encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {

        return getCount(cb, GET_COUNT);
    }

    /**
     * Método para obtener el número de requisitos_uo.
     *
     * @return int - número total de resultados encontrados.
     */
    @Override
    public int getCount() {
        // A null CriteriaBuilder counts every row of the table.
        return getCount(null);
    }

    /**
     * Método para obtener la fecha y hora actual de la base de datos.
     *
     * @return Date - fecha y hora encontrada.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database clock, not the JVM. The Timestamp is returned as
            // its Date supertype.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Método para obtener el modelo desde un resultset.
     *
     * @param rs - Fila cargada con un select.
     * @return requisitos_uo
     * @throws SQLException the SQL exception
     */
    @Override
    public Requisitos_uo getEntityFromRS(final ResultSet rs) throws SQLException {

        // rs must already be positioned on a row. Columns are read by name, so column order in the
        // SELECT does not matter.
        Requisitos_uo o = null;

        if (rs != null) {
            o = new Requisitos_uo();
            o.setId(rs.getInt("id"));
            o.setId_cliente(rs.getInt("id_cliente"));
            o.setNombre_requisito(rs.getString("nombre_requisito"));
            return o;
        }

        return null;
    }

    /**
     * Método para obtener el modelo de un join desde un resultset.
     *
     * @param rs - Fila cargada con un select.
     * @param indice - numero de columna.
     * @param jIt - iterador de join.
     * @param p - join padre.
     * @return Map - map con nombres de tabla como llaves, y models de cada tabla como los valores.
     * @throws SQLException the SQL exception
     * @throws InstantiationException the Instantiation exception
     * @throws IllegalAccessException the IllegalAccessException exception
     */
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int indice, Iterator<Join> jIt, Join p) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Requisitos_uo o = null;

        if (rs != null && jIt != null) {

            String alias = null;
            // When called as part of a chain, the alias comes from the parent join. At the top of
            // the chain, this table consumes the first join from the iterator.
            if (p != null) {
                alias = p.getAlias();
            } else if (jIt.hasNext()) {
                Join j;
                j = jIt.next();
                alias = j.getAlias();
            }

            o = new Requisitos_uo();
            // Columns are read by the label "alias.column". indice is only advanced by this
            // table's three columns and passed on to the next DAO.
            o.setId(rs.getInt(alias + ".id"));
            indice++;
            o.setId_cliente(rs.getInt(alias + ".id_cliente"));
            indice++;
            o.setNombre_requisito(rs.getString(alias + ".nombre_requisito"));
            indice++;

            // Each following join is handled recursively by its own DAO, taken from the injector.
            // The last table in the chain creates the ModelMap, and every level adds its model
            // under its alias as the recursion returns.
            if (jIt.hasNext()) {
                Join j;
                j = jIt.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, indice, jIt, j);
                } else {
                    // A join without a DAO class stops the whole read, and findBy then returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Método para obtener el query de update minimo dependiendo el objeto original, actualizado y un template de update.
     * @param original - Modelo de la tabla. 
     * @param actualizado - Modelo de la tabla. 
     * @return - query para hacer el update solo con los campos diferentes.
     * @throws SQLException the SQL exception
     */
    private String getShortUpdate(final Requisitos_uo original, final Requisitos_uo actualizado) throws SQLException {
        
        // This builds the logged UPDATE from only the columns whose values differ. For example, if
        // only nombre_requisito changed, it yields "UPDATE clientes.requisitos_uo SET
        // nombre_requisito = ? WHERE id = ?" with [new name, id].
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.requisitos_uo SET ";
        
        if(original.getId() != actualizado.getId()){
            temp += "id = ?, ";
            lista.add(actualizado.getId());
        }
        if(original.getId_cliente() != actualizado.getId_cliente()){
            temp += "id_cliente = ?, ";
            lista.add(actualizado.getId_cliente());
        }
        // Objects.equals treats two null names as equal and does not throw when either side is
        // null.
        if(!Objects.equals(original.getNombre_requisito(), actualizado.getNombre_requisito())){
            temp += "nombre_requisito = ?, ";
            lista.add(actualizado.getNombre_requisito());
        }
        
        // If the text still equals the bare prefix, no column changed, and the method returns ""
        // instead of an UPDATE with an empty SET.
        if(!temp.equals("UPDATE clientes.requisitos_uo SET ")){
            // Drops the trailing ", " that every appended column leaves.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(actualizado.getId());
        }else{
            return ""; 
        }
        
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        
    }
    
}
