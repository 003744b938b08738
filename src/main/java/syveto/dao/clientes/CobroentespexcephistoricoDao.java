package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentespexcephistorico;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for clientes.cobroentespexcephistorico. Each method opens its own connection and closes it
 * before returning. SQL errors are logged and turned into -1 or null instead of being thrown.
 */
public class CobroentespexcephistoricoDao implements GenericDao<Cobroentespexcephistorico>
{

    protected Persistencia persistencia;
    protected String server;
    /**
     * A single field rewritten on every call, so it reflects only the most recent operation on
     * this instance.
     */
    protected String lastQuery = "";

    /**
     * Obtiene la última consulta ejecutada por DAO.
     * Cada que se ejecuta el método find, findBy, delete, update o insert, el query se obtiene a través de este método. 
     * @return  Cadena con el query ejecutado.
     */
    
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM clientes.cobroentespexcephistorico";

    private static final String FIND_BY_BASE
            = "SELECT * FROM clientes.cobroentespexcephistorico";

    private static final String FIND_BY_ID
            = "SELECT * FROM clientes.cobroentespexcephistorico WHERE idhistorico = ? ";

    /**
     * The first column gets null so the database assigns idhistorico. The nine placeholders are
     * positional and must follow the table's column order, which is the same order create binds
     * them.
     */
    private static final String INSERT
            = "INSERT INTO clientes.cobroentespexcephistorico VALUES (null,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM clientes.cobroentespexcephistorico WHERE idhistorico = ? ";

    /**
     * The SET column order must match the binding order in edit, with idhistorico bound last for
     * the WHERE.
     */
    private static final String UPDATE
            = "UPDATE clientes.cobroentespexcephistorico SET idclienteexc = ?, idoficinaexc = ?, idclientecobro = ?, idoficinacobro = ?, fechainicio = ?, importe = ?, idpersonal = ?, fechamod = ?, estatus = ? WHERE idhistorico = ?";

    @Inject
    public CobroentespexcephistoricoDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Inserta un objeto de tipo clientes.cobroentespexcephistorico en la base de datos.
     * @param o Objeto que contiene los datos a insertar
     * @return Regresa la llave generada, o el número de registros insertados si no se generó llave; -1 si ocurrió error.
     */
    
    @Override
    public long create(Cobroentespexcephistorico o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclienteexc());
            pp.setString(i++, o.getIdoficinaexc());
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());
            // getTime keeps the instant when converting to the SQL type. A null date is bound as
            // SQL NULL instead of being dereferenced.
            pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the update count and is replaced by the generated key when the driver
            // returns one. So a return of 1 can be either a count or a key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            // The rendered query is logged with the error, and -1 signals the failure to the
            // caller.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un objeto de tipo clientes.cobroentespexcephistorico en la base de datos.
     * @param obj Objeto que contiene los datos a actualizar
     * @return Regresa el número de registros actualizados, -1 si ocurrió error.
     */
    
    @Override
    public int edit(Cobroentespexcephistorico obj)
    {
        lastQuery = "";
        // The current row is read first. If no row has this idhistorico, or the lookup fails, -1
        // is returned without running the UPDATE. The snapshot is compared afterwards in
        // getShortUpdate.
        Cobroentespexcephistorico original = find(obj);
        if(original != null){
            Cobroentespexcephistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdclienteexc());
                pp.setString(i++, o.getIdoficinaexc());
                pp.setInt(i++, o.getIdclientecobro());
                pp.setString(i++, o.getIdoficinacobro());
                pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdhistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports zero or more rows. In that case lastQuery is replaced by
                // the shortened statement, which is empty when nothing changed.
                if(key >= 0){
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
        return -1;
    }

    /**
     * Borra un objeto de tipo clientes.cobroentespexcephistorico de la base de datos.
     * @param o Objeto que contiene los datos a borrar
     * @return Regresa el número de registros borrados, -1 si ocurrió error.
     */
    
    @Override
    public int remove(Cobroentespexcephistorico o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by idhistorico only. It returns 0 when no row matched.
            pp.setLong(i++, o.getIdhistorico());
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
     * Retorna un objeto de tipo clientes.cobroentespexcephistorico de la base de datos.
     * @param o Objeto que contiene los datos a buscar, se utilizan llaves primarias para la búsqueda.
     * @return Regresa objeto con todo los campos, null si ocurrio error.
     */
    
    @Override
    public Cobroentespexcephistorico find(Cobroentespexcephistorico o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idhistorico of the argument is read. A new object is returned, not the one
            // passed in.
            pp.setLong(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retorna un ModelMap de objetos de tipo clientes.cobroentespexcephistorico de la base de datos,
     * esta función se utiliza cuando se necesitan obtener más información de otras tablas asociadas a través
     * de llaves foráneas, así como para realizar joins.
     * @param cb  Objeto CriteriaBuilder que contiene el criterio de búsqueda
     * @param jb JoinBuilder que contiene las estructrura de tablas asociadas a través de llaves foraneas.
     * @return Regresa lista de ModeMap, lista vacía si jb es null, null si ocurrio error.
     */
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder returns an empty list before connecting, and lastQuery keeps its
        // previous value.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three cases. Without criteria the base query runs as is. Criteria without
            // values are appended verbatim, so they must carry their own leading space and
            // keyword. Criteria with values get " WHERE " inserted before them.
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
                    // Values bind in list order from index 1, so their count must equal the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts at column index 1 with a fresh iterator, so the first join
                // supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            //Se captura exception debido a que es posible lanzar error de instanciación con las llaves foraneas.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retorna un lista de objetos de tipo clientes.cobroentespexcephistorico de la base de datos.
     * @param cb  Objeto CriteriaBuilder que contiene el criterio de búsqueda
     * @return Regresa lista de objetos, null si ocurrio error.
     */
    
    @Override
    public List<Cobroentespexcephistorico> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Cobroentespexcephistorico o = null;
        List<Cobroentespexcephistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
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

    /**
     * Retorna un lista de objetos de tipo clientes.cobroentespexcephistorico de la base de datos.
     * @return Regresa lista de objetos, null si ocurrio error.
     */
    
    @Override
    public List<Cobroentespexcephistorico> findAll()
    {
        // A null criteria means FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * Retorna un int con el número de registros con filtro de búsqueda y query específico
     * @param cb  Objeto CriteriaBuilder que contiene el criterio de búsqueda
     * @param query Cadena con el query que se va a ejecutar.
     * @return Regresa int con el número de registros encontrados, -1 si ocurrio algún error.
     */
    
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // rows stays 0 when the query yields no row.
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

    /**
     * Retorna un int con el número de registros de acuerdo al filtro de búsqueda
     * @param cb  Objeto CriteriaBuilder que contiene el criterio de búsqueda
     * @return Regresa int con el número de registros encontrados, -1 si ocurrio algún error.
     */
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna un int con el número de registros total. 
     * @return Regresa int con el número de registros encontrados, -1 si ocurrio algún error.
     */
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual de la base de datos
     * @return Regresa fecha actual de la base de datos
     */
    
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database clock, not the JVM, and is returned as a Timestamp.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el objeto de tipo clientes.cobroentespexcephistorico desde un ResultSet
     * @param rs Resultset que contiene la información
     * @return Regresa objeto de tipo clientes.cobroentespexcephistorico.
     * @throws SQLException Si ocurrió algún error al obtener la información del RS
     */
    
    @Override
    public Cobroentespexcephistorico getEntityFromRS(ResultSet rs) throws SQLException
    {
        Cobroentespexcephistorico o = null;
        // Reads unaliased column names, so it fits queries on this table alone. It does not
        // advance the cursor, so the caller must position it first. By JDBC rules, SQL NULL in the
        // numeric columns comes back as 0.
        if (rs != null) {
            o = new Cobroentespexcephistorico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setIdclienteexc(rs.getInt("idclienteexc"));
            o.setIdoficinaexc(rs.getString("idoficinaexc"));
            o.setIdclientecobro(rs.getInt("idclientecobro"));
            o.setIdoficinacobro(rs.getString("idoficinacobro"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Obtiene el ModelMap desde un las tablas con relación foránea, esta función es llamada de forma recursiva para obtener los objetos asociados dependiendo de la estructura de tablas.
     * @param rs  Resultset que contiene la información
     * @param index Indice actual del Resultset, se avanza por cada campo leído y se pasa al siguiente join.
     * @param join Arreglo de Join con las estructura de tablas asociadas
     * @param actual Join actual que se va procesar.
     * @return Regresa ModelMap con los objetos asociados por alias.
     * @throws SQLException Si ocurrió algún error al obtener la información del RS.
     */
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        // Reads this table's ten columns by "alias.column" label, then hands the same iterator to
        // the next join's DAO. The innermost call creates the ModelMap and each level adds its own
        // model on the way back. index is not used for reading here; it only advances by ten, so a
        // call at 1 passes 11 on.
        ModelMap mc = null;
        Cobroentespexcephistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a nested call, actual is the join the caller already took from the iterator. At
            // the top level the alias comes from the next join in the list.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cobroentespexcephistorico();
            o.setIdhistorico(rs.getLong(alias+".idhistorico"));
            index++;
            o.setIdclienteexc(rs.getInt(alias+".idclienteexc"));
            index++;
            o.setIdoficinaexc(rs.getString(alias+".idoficinaexc"));
            index++;
            o.setIdclientecobro(rs.getInt(alias+".idclientecobro"));
            index++;
            o.setIdoficinacobro(rs.getString(alias+".idoficinacobro"));
            index++;
            o.setFechainicio(rs.getDate(alias+".fechainicio"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getTimestamp(alias+".fechamod"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is resolved through the injector from the class held by the
                    // Join. A join without a DAO class throws, and findBy catches that and returns
                    // null.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }  else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Obtiene el último update, esta función se llama desde el update y sirve para obtener los campos que fueron modificados.
     * @param before  Objeto antes del cambio
     * @param after Objeto despues del cambio
     * @return Regresa el query con los cambios.
     * @throws SQLException Si ocurre un error del preparedStatement
     */
    private String getShortUpdate(Cobroentespexcephistorico before, Cobroentespexcephistorico after) throws SQLException {
        // Builds an UPDATE with only the columns whose values differ, for lastQuery. If only
        // importe went from 10.0 to 12.5, the result is "UPDATE clientes.cobroentespexcephistorico
        // SET importe = ? WHERE idhistorico = ?" rendered with 12.5 and the id.
        ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.cobroentespexcephistorico SET ";
		if(before.getIdhistorico() != after.getIdhistorico()){
			temp += "idhistorico = ?, ";
			lista.add(after.getIdhistorico());
		}
		if(before.getIdclienteexc() != after.getIdclienteexc()){
			temp += "idclienteexc = ?, ";
			lista.add(after.getIdclienteexc());
		}
		if(!before.getIdoficinaexc().equals(after.getIdoficinaexc())){
			temp += "idoficinaexc = ?, ";
			lista.add(after.getIdoficinaexc());
		}
		if(before.getIdclientecobro() != after.getIdclientecobro()){
			temp += "idclientecobro = ?, ";
			lista.add(after.getIdclientecobro());
		}
		if(!before.getIdoficinacobro().equals(after.getIdoficinacobro())){
			temp += "idoficinacobro = ?, ";
			lista.add(after.getIdoficinacobro());
		}
		// The first branch covers a non-null old date that differs. The else branch catches a
		// change where exactly one side is null, since equals cannot be called on a null old
		// value.
		if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		}	else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		}
		if(before.getImporte() != after.getImporte()){
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}	else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
        // An unchanged prefix means no column differed, so an empty string is returned instead of
        // an incomplete statement.
        if (!temp.equals("UPDATE clientes.cobroentespexcephistorico SET ")) {
            // Removes the trailing ", " left by the last SET fragment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
