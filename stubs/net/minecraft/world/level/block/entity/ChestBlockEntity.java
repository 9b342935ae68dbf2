package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's ChestBlockEntity: 27 slots. */
public class ChestBlockEntity extends BaseContainerBlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        // The game passes the chest's block entity type to its base here; this stub's base takes
        // none.
        super(pos, state);
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }
}
