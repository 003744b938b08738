/*
 * Stores and reads rows of the testcastores.menuitem table through JDBC for the Menuitem model.
 * Each public operation asks persistencia for a fresh connection to the configured server, binds
 * values to a prepared statement, runs it, and closes the result set, statement and connection in
 * a finally block. Most operations first clear lastQuery and then record the rendered SQL text
 * there; that text is logged on failure and returned by getLastQuery. Failures are logged and
 * turned into -1 or null rather than thrown. edit reads the stored row through find before
 * updating, so it can record a statement that lists only changed columns, and the join-aware
 * findBy builds ModelMap rows by passing the same result set along a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.menuitem;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.menuitem.Menuitem;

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
import java.util.logging.Level;

/**
 * lastQuery is mutable state shared by every call on an instance, so getLastQuery reports
 * whichever operation last wrote it on this instance.
 */
public class MenuitemDao implements GenericDao<Menuitem>
{
    /**
     * Source of connections; connect is called with server at the start of every database method.
     */
    protected Persistencia persistencia;
    /**
     * Name under which persistencia looks up the connection, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * create, edit, remove, find, findBy(cb) and getCount(cb, query) reset this to the empty
     * string on entry; findBy(cb, jb) resets it only when jb is non-null, and getCurrentDate never
     * writes it.
     */
    protected String lastQuery = "";

    /**
     * Default counting statement used by getCount(cb) and getCount(); criteria text is appended
     * after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM testcastores.menuitem";
    private static final String FIND_BY_BASE = "SELECT * FROM testcastores.menuitem";
    private static final String FIND_BY_ID = "SELECT * FROM testcastores.menuitem WHERE idmenuitem = ? ";
    /**
     * Without a column list, the leading null goes to the first table column and the 13
     * placeholders follow table column order, so the binding order in create must match that
     * order.
     */
    private static final String INSERT = "INSERT INTO testcastores.menuitem VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM testcastores.menuitem WHERE idmenuitem = ? ";
    /**
     * Thirteen SET placeholders are followed by the id in the WHERE clause; edit binds 14 values
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE testcastores.menuitem SET titulo = ?, posicion = ?, urlimagen = ?, imagenlocal = ?, accion = ?, version = ?, titulonoticia = ?, urlvistaprevia = ?, urldetalle = ?, descripcion = ?, tipobanner = ?, url = ?, detalle = ? WHERE idmenuitem = ?";

    /**
     * Constructor, se inicializa persistencia y server mediante Inyeccion
     * @param persistencia objeto con las conexiones a base de datos
     * @param server refiere al nombre del servidor existente en Persistencia.
     */
    @Inject
    public MenuitemDao(Persistencia persistencia, @Named("Server13") String server)
    {
	this.persistencia = persistencia;
	this.server = server;
    }
    
    /**
     * Returns the text recorded by the last operation that wrote it; this is empty after an edit
     * where getShortUpdate found no changed column.
     */
    public String getLastQuery()
    {
	return lastQuery;
    }

    /**
     * Inserts o without its id and returns key, which starts as the executeUpdate row count and is
     * replaced by the first generated key when the driver returns one. An insert that yields no
     * generated key therefore returns 1, not an id. After a logged SQLException the method returns
     * -1.
     */
    @Override
    public long create(Menuitem o)
    {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setString(i++, o.getTitulo());
	    pp.setInt(i++, o.getPosicion());
	    pp.setString(i++, o.getUrlimagen());
	    pp.setString(i++, o.getImagenlocal());
	    pp.setString(i++, o.getAccion());
	    pp.setString(i++, o.getVersion());
	    pp.setString(i++, o.getTitulonoticia());
	    pp.setString(i++, o.getUrlvistaprevia());
	    pp.setString(i++, o.getUrldetalle());
	    pp.setString(i++, o.getDescripcion());
	    pp.setInt(i++, o.getTipobanner());
	    pp.setString(i++, o.getUrl());
	    pp.setString(i++, o.getDetalle());
	    // Rendered before execution so the logged text exists if executeUpdate throws.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();
	    if (rs.next())
	    {
		key = rs.getLong(1);
	    }
	    return key;
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}
	finally
	{
	    // Runs on both the return and the error path, so the connection taken at method start is
	    // released either way.
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Updates every column of the row whose id matches obj, but only after find confirms that the
     * row exists; otherwise it returns -1 without a second statement. The result is the affected
     * row count, or -1 on error. On success lastQuery holds the diff text from getShortUpdate
     * instead of the full UPDATE.
     */
    @Override
    public int edit(Menuitem obj)
    {
	lastQuery = "";
	// find opens and closes its own connection before this method connects; if no row matches,
	// lastQuery keeps find's lookup text.
	Menuitem original = find(obj);
	if (original != null)
	{
	    Menuitem o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try
	    {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setString(i++, o.getTitulo());
		pp.setInt(i++, o.getPosicion());
		pp.setString(i++, o.getUrlimagen());
		pp.setString(i++, o.getImagenlocal());
		pp.setString(i++, o.getAccion());
		pp.setString(i++, o.getVersion());
		pp.setString(i++, o.getTitulonoticia());
		pp.setString(i++, o.getUrlvistaprevia());
		pp.setString(i++, o.getUrldetalle());
		pp.setString(i++, o.getDescripcion());
		pp.setInt(i++, o.getTipobanner());
		pp.setString(i++, o.getUrl());
		pp.setString(i++, o.getDetalle());
		// The id goes last because it fills the WHERE placeholder after the 13 SET values.
		pp.setInt(i++, o.getIdmenuitem());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
		// A DML executeUpdate returns a count of zero or more, so this branch runs on every
		// successful update, including one that matched zero rows.
		if (key >= 0)
		{   
		    // original holds the values read before the update, so the comparison shows only what
		    // this call changed. For example, changing only titulo records an UPDATE setting
		    // titulo alone.
		    lastQuery = getShortUpdate(original,o);
		}
		return key;
	    }
	    catch (SQLException ex)
	    {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    }
	    finally
	    {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	return -1;
    }

    /**
     * Deletes by id only, ignoring every other field of o. It returns the rows removed: 0 when no
     * row has that id, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Menuitem o)
    {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdmenuitem());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    return key;
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}
	finally
	{
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Returns a new Menuitem built by getEntityFromRS rather than the argument. It returns null
     * both when no row matches and after a logged SQLException, so the result alone does not tell
     * the two cases apart.
     */
    @Override
    public Menuitem find(Menuitem o)
    {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdmenuitem());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    if (rs.next())
	    {
		// Only the first returned row is read.
		o = getEntityFromRS(rs);
	    }
	    else
	    {
		return null;
	    }
	    return o;
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	}
	finally
	{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Runs the JoinBuilder's text, optionally followed by the criteria, and turns each row into a
     * ModelMap. A null jb yields an empty list before any connection is opened. Any exception is
     * logged and yields null; this includes the reflection exceptions getMapFromRS declares and
     * its RuntimeException for a join without a DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
	if (jb == null)
	{
	    return new ArrayList<>();
	}
	lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    if (cb == null)
	    {
		ps = conn.prepareStatement(jb.toString());
	    }
	    else
	    {
		// A non-empty value list means the criteria carry placeholders, so " WHERE " goes between
		// the base text and the criteria. With no values, the criteria text is appended directly
		// and must bring its own spacing. Example: values [5] with criteria "idmenuitem = ?" give
		// "... WHERE idmenuitem = ?".
		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		{
		    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		}
		else
		{
		    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		}
	    }
	    int i = 1;
	    if (cb != null)
	    {
		if(cb.getValuesList() != null)
		{
		    // Values are bound in list order from index 1, so their order must match the
		    // placeholders in getPreparedCriteria.
		    for (Object value : cb.getValuesList())
		    {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		{
		    lastQuery = jb.toString()+ cb.getPreparedCriteria();
		}
	    }
	    else
	    {
		lastQuery = jb.toString();
	    }
	    rs = ps.executeQuery();
	    while (rs.next())
	    {
		// Each row gets a new iterator because getMapFromRS consumes joins while walking the
		// chain; 1 is the starting column position.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
		if (mm != null)
		{
		    list.add(mm);
		}
	    }
	    return list;
	}
	catch (Exception ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	}
	finally
	{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}

    }

    /**
     * Same criteria handling as the join version, but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS. It returns an empty list when nothing matches and null after a logged
     * SQLException.
     */
    @Override
    public List<Menuitem> findBy(CriteriaBuilder cb)
    {
	lastQuery = "";
	Menuitem o = null;
	List<Menuitem> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    if (cb == null)
	    {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    }
	    else
	    {
		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		{
		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		}
		else
		{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		}
	    }
	    int i = 1;
	    if (cb != null)
	    {
		if(cb.getValuesList() != null)
		{
		    for (Object value : cb.getValuesList())
		    {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		{
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    }
	    else
	    {
		lastQuery = FIND_BY_BASE;
	    }
	    rs = ps.executeQuery();
	    while (rs.next())
	    {
		o = getEntityFromRS(rs);
		if (o != null)
		{
		    list.add(o);
		}
	    }
	    return list;
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	}
	finally
	{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Null criteria make findBy run FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Menuitem> findAll()
    {
	return findBy(null);
    }

    /**
     * Runs query with the criteria attached as in findBy, and returns the integer in the first
     * column of the first row. The result is 0 when no row comes back and -1 after a logged
     * SQLException. query is used as given, so callers may pass any counting statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try
	{
	    if(cb == null)
	    {
		ps = conn.prepareStatement(query);
	    }
	    else
	    {
		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		{
		    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		}
		else
		{
		    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		}
	    }
	    int i = 1;
	    if(cb != null)
	    {
		if(cb.getValuesList() != null)
		{
		    for (Object value : cb.getValuesList())
		    {
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		}
		else
		{
		    lastQuery = query + cb.getPreparedCriteria();
		}
	    }
	    else
	    {
		lastQuery = query;
	    }
	    rs = ps.executeQuery();
	    if(rs.next())
	    {
		rows = rs.getInt(1);
	    }
	    return rows;
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}
	finally
	{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
	return getCount(cb,GET_COUNT);
    }

    /**
     * Resolves to getCount(null, GET_COUNT), counting every row of the table.
     */
    @Override
    public int getCount()
    {
	return getCount(null);
    }

    /**
     * Reads the database clock and returns it as a java.sql.Timestamp, a subtype of Date. It
     * returns null when no row comes back or on error, and logs the literal statement because
     * lastQuery is not used here.
     */
    @Override
    public Date getCurrentDate()
    {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    Date o;
	    if (rs.next())
	    {
		o = rs.getTimestamp(1);
		return o;
	    }
	    else
	    {
		return null;
	    }
	}
	catch (SQLException ex)
	{
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    return null;
	}
	finally
	{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Maps the current row by column name; the caller must already have advanced rs with next. It
     * returns null only for a null rs.
     */
    @Override
    public Menuitem getEntityFromRS(ResultSet rs) throws SQLException
    {
	Menuitem o = null;
	if (rs != null)
	{
	    o = new Menuitem();
	    o.setIdmenuitem(rs.getInt("idmenuitem"));
	    o.setTitulo(rs.getString("titulo"));
	    o.setPosicion(rs.getInt("posicion"));
	    o.setUrlimagen(rs.getString("urlimagen"));
	    o.setImagenlocal(rs.getString("imagenlocal"));
	    o.setAccion(rs.getString("accion"));
	    o.setVersion(rs.getString("version"));
	    o.setTitulonoticia(rs.getString("titulonoticia"));
	    o.setUrlvistaprevia(rs.getString("urlvistaprevia"));
	    o.setUrldetalle(rs.getString("urldetalle"));
	    o.setDescripcion(rs.getString("descripcion"));
	    o.setTipobanner(rs.getInt("tipobanner"));
	    o.setUrl(rs.getString("url"));
	    o.setDetalle(rs.getString("detalle"));
	    return o;
	}
	else
	{
	    return null;
	}
    }

    /**
     * Reads one Menuitem from columns labelled alias.column, then hands the same row to the DAO of
     * the next join. The last join in the chain creates the empty ModelMap. Each level then adds
     * its own model under its alias as the calls return, so findBy receives one entry per join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
	ModelMap mc = null;
	Menuitem o = null;
	if (rs != null && join != null)
	{
	    String alias = null;
	    // A non-null actual means a previous DAO in the chain has already taken this join from the
	    // iterator; otherwise the first join supplies the alias.
	    if (actual != null)
	    {
	       alias = actual.getAlias();
	    }
	    else
	    {
               if (join.hasNext())
	       {
	          Join j = join.next();
	          alias = j.getAlias();
	       }
	    }
            o = new Menuitem();
            // Columns are read by label, not by position; index is counted only so that the next
            // DAO receives the position after these 14 columns, for example 1 becomes 15.
            o.setIdmenuitem(rs.getInt(alias+".idmenuitem"));
	    index++;
            o.setTitulo(rs.getString(alias+".titulo"));
	    index++;
            o.setPosicion(rs.getInt(alias+".posicion"));
	    index++;
            o.setUrlimagen(rs.getString(alias+".urlimagen"));
	    index++;
            o.setImagenlocal(rs.getString(alias+".imagenlocal"));
	    index++;
            o.setAccion(rs.getString(alias+".accion"));
	    index++;
            o.setVersion(rs.getString(alias+".version"));
	    index++;
            o.setTitulonoticia(rs.getString(alias+".titulonoticia"));
	    index++;
            o.setUrlvistaprevia(rs.getString(alias+".urlvistaprevia"));
	    index++;
            o.setUrldetalle(rs.getString(alias+".urldetalle"));
	    index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
	    index++;
            o.setTipobanner(rs.getInt(alias+".tipobanner"));
	    index++;
            o.setUrl(rs.getString(alias+".url"));
	    index++;
            o.setDetalle(rs.getString(alias+".detalle"));
            index++;
            if (join.hasNext())
            {
               Join j = join.next();
               if (j.getDao() == null)
               {
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               }
               // The next DAO is obtained from the injector by the class stored on the join, so it
               // uses its own injected persistencia and server while reading from rs, which is
               // still positioned on the current row.
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
               mc = new ModelMap(new HashMap<>());
            }
            // Added after the nested call returns, so the map created at the end of the chain
            // collects the model of every level.
            mc.addModel(alias, o);
	}
	return mc;
    }
    
    /**
     * Builds the text of an UPDATE that sets only the fields differing between before and after,
     * plus a WHERE on the id of after. The text is rendered with its values and stored in
     * lastQuery, never executed. It returns "" when nothing differs. Example: if only posicion
     * changes from 2 to 3, the rendered text is "UPDATE testcastores.menuitem SET posicion = ?
     * WHERE idmenuitem = ?" filled with 3 and the id.
     */
    private String getShortUpdate(Menuitem before, Menuitem after) throws SQLException
    {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE testcastores.menuitem SET ";
	if(before.getIdmenuitem() != after.getIdmenuitem())
	{
            temp += "idmenuitem = ?, ";
            lista.add(after.getIdmenuitem());
	}
	// String fields compare with equals and int fields with !=; each changed field appends "column
	// = ?, " and its new value to lista in the same order, keeping placeholders and values
	// aligned.
	if(!before.getTitulo().equals(after.getTitulo()))
	{
            temp += "titulo = ?, ";
            lista.add(after.getTitulo());
	}
	if(before.getPosicion() != after.getPosicion())
	{
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
	}
	if(!before.getUrlimagen().equals(after.getUrlimagen()))
	{
            temp += "urlimagen = ?, ";
            lista.add(after.getUrlimagen());
	}
	if(!before.getImagenlocal().equals(after.getImagenlocal()))
	{
            temp += "imagenlocal = ?, ";
            lista.add(after.getImagenlocal());
	}
	if(!before.getAccion().equals(after.getAccion()))
	{
            temp += "accion = ?, ";
            lista.add(after.getAccion());
	}
	if(!before.getVersion().equals(after.getVersion()))
	{
            temp += "version = ?, ";
            lista.add(after.getVersion());
	}
	if(!before.getTitulonoticia().equals(after.getTitulonoticia()))
	{
            temp += "titulonoticia = ?, ";
            lista.add(after.getTitulonoticia());
	}
	if(!before.getUrlvistaprevia().equals(after.getUrlvistaprevia()))
	{
            temp += "urlvistaprevia = ?, ";
            lista.add(after.getUrlvistaprevia());
	}
	if(!before.getUrldetalle().equals(after.getUrldetalle()))
	{
            temp += "urldetalle = ?, ";
            lista.add(after.getUrldetalle());
	}
	if(!before.getDescripcion().equals(after.getDescripcion()))
	{
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
	}
	if(before.getTipobanner() != after.getTipobanner())
	{
            temp += "tipobanner = ?, ";
            lista.add(after.getTipobanner());
	}
	if(!before.getUrl().equals(after.getUrl()))
	{
            temp += "url = ?, ";
            lista.add(after.getUrl());
	}
	if(!before.getDetalle().equals(after.getDetalle()))
	{
            temp += "detalle = ?, ";
            lista.add(after.getDetalle());
	}
	// Equality with the bare prefix means no field changed; otherwise substring drops the trailing
	// ", " left by the last column before the WHERE clause is added.
	if(!temp.equals("UPDATE testcastores.menuitem SET "))
	{
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idmenuitem = ?";
	    lista.add(after.getIdmenuitem());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	else
	{
	    return "";
	}
    }
}
